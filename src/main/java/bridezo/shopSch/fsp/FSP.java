package bridezo.shopSch.fsp;

import bridezo.common.ACO;
import bridezo.common.EasyMath;
import bridezo.common.GA;
import bridezo.common.PSO;
import bridezo.common.TLBO;
import bridezo.shopSch.SchOptResult;
import bridezo.shopSch.Schedule;

import java.util.ArrayList;
import java.util.Arrays;

/** Permutation flowshop scheduling problem(PFSP) */
public class FSP{
    /** get pfm Schedule <br>
     * 
     * <p>
     * the result sequence should read in a row, calculate it in a column.
     * 
     * @param ptimes processing time
     * @param seq job sequence (1-started)
     * @return imlematation result (: jobId, machineId, machineId, startTime, endTime)
     * */
    public double[][] getPFMsch(double[][] ptimes, int[] seq){
        int jobQty = ptimes.length;
        int machQty = ptimes[0].length;
        // Rows are filled in sequence order, one job at a time across machines 1 to machQty, so
        // row i*machQty+j is machine j of the i-th job in seq. An empty ptimes throws at
        // ptimes[0].
        double[][] schedule = new double[jobQty*machQty][5];
        double[] jobCanStartTime = new double[jobQty]; // the minimal job can start time
        double[] machCanStartTime = new double[machQty]; // the minimal machine can start time
        int idx = 0; // schedule row index
        for(int i=0;i<jobQty;i++){
            // seq holds 1-based job ids, each exactly once. A repeated id schedules that job twice
            // and leaves another job out. An id of 0 or above jobQty throws.
            int jobId = seq[i]-1;
            for(int j=0;j<machQty;j++){
                // An operation waits for both its own previous operation and the previous job on
                // this machine. Example: times {{3,2},{1,4}}, seq {1,2}: job 1 runs 0-3 then 3-5;
                // job 2 runs 3-4, waits for machine 2 until 5, and ends at 9.
                double canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                double endTime = canStartTime + ptimes[jobId][j]; // end time
                // Job and machine ids are written 1-based. The machine id fills both column 1 and
                // column 2, which is the same five-column layout the Johnson and rule methods
                // produce.
                schedule[idx][0] = jobId+1;
                schedule[idx][1] = j+1;
                schedule[idx][2] = j+1;
                schedule[idx][3] = canStartTime;
                schedule[idx][4] = endTime;
                // All machines of a job are handled before the next job starts. So after this
                // update machCanStartTime[j] holds the end of the previous sequenced job on
                // machine j.
                jobCanStartTime[jobId] = endTime; // update the job can start time
                machCanStartTime[j] = endTime; // update the machine can start time
                idx++;
            }
        }
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on Cmax by
     * particle swarm optimization (PSO) <br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCmaxByPSO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // There is one row per allowed generation, so the generation index never overruns. Rows
        // after an early stop stay zero.
        double[][] optSeries = new double[(int)params[4]][3];
        // codeLength is the job count; each particle encodes one order of all jobs.
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // Fitness is evaluated into two separate arrays. Writing a personal best into
        // singleBestFit therefore never changes nowFit.
        double[] nowFit = getCmaxTimes(intXs, ptimes);
        double[] singleBestFit = getCmaxTimes(intXs, ptimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        // The group best position is copied, so later moves of X[idx] do not shift it.
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        // The run ends at maxGeneration, or after maxNoGoodLoop generations in a row without a new
        // group best, whichever comes first.
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            // parseInt must yield 1-based job ids, because every row goes through getPFMsch via
            // getCmaxTimes.
            intXs = PSO.parseInt(X);
            nowFit = getCmaxTimes(intXs, ptimes);
            // The stall counter is raised every generation. It is reset below only when some
            // particle strictly beats the group best; a tie keeps it counting.
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                // The comparison is strict, so matching a personal best keeps the old stored
                // position.
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                // Only a strict improvement on the group best resets the stall counter.
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            // id is this generation's best particle, whose fitness may be worse than the group
            // best in column 1.
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        // The returned schedule is rebuilt from the group best position, not from the last
        // generation.
        int[] intX = PSO.parseInt(groupBestFitX);
        double[][] sch = getPFMsch(ptimes, intX);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total completion time
     * by particle swarm optimization (PSO) <br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCtotalByPSO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // There is one row per allowed generation; rows after an early stop stay zero.
        double[][] optSeries = new double[(int)params[4]][3];
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // The objective is total completion time; the loop below is the same as the Cmax version.
        double[] nowFit = getCtotalTimes(intXs, ptimes);
        // A separate array, so updating personal bests never touches nowFit.
        double[] singleBestFit = getCtotalTimes(intXs, ptimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            intXs = PSO.parseInt(X);
            nowFit = getCtotalTimes(intXs, ptimes);
            // Raised every generation, and reset only on a strict new group best.
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        // The final schedule comes from the group best position.
        int[] intX = PSO.parseInt(groupBestFitX);
        double[][] sch = getPFMsch(ptimes, intX);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by particle swarm optimization (PSO) <br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @param dueTimes due time in a row
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLmaxByPSO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // Row count equals params[4]; rows after an early stop stay zero.
        double[][] optSeries = new double[(int)params[4]][3];
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // dueTimes is indexed by 0-based job id, so it stays in original job order whatever the
        // sequence.
        double[] nowFit = getMaxLateTimes(intXs, ptimes, dueTimes);
        // A separate array from nowFit, so personal-best updates leave the current fitness intact.
        double[] singleBestFit = getMaxLateTimes(intXs, ptimes, dueTimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            intXs = PSO.parseInt(X);
            nowFit = getMaxLateTimes(intXs, ptimes, dueTimes);
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        int[] intX = PSO.parseInt(groupBestFitX);
        // The three-argument overload returns the six-column schedule with due times in column 5.
        double[][] sch = getPFMsch(ptimes, intX, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total lateness
     * by particle swarm optimization (PSO) <br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @param dueTimes due time in a row
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLtotalByPSO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[4]][3];
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // The objective is summed lateness from Schedule.getSumLateTime over the due-time
        // schedule.
        double[] nowFit = getSumLateTimes(intXs, ptimes, dueTimes);
        // A separate array, kept apart from nowFit.
        double[] singleBestFit = getSumLateTimes(intXs, ptimes, dueTimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            intXs = PSO.parseInt(X);
            nowFit = getSumLateTimes(intXs, ptimes, dueTimes);
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        int[] intX = PSO.parseInt(groupBestFitX);
        // Six-column schedule carrying due times.
        double[][] sch = getPFMsch(ptimes, intX, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax
     * by particle swarm optimization (PSO) with release times<br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @param releaseTimes release times in a row
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, -, releaseTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjCmaxByPSO(double[][] ptimes, double[] params, double[] releaseTimes){
        SchOptResult optResult = new SchOptResult();
        // One row per allowed generation.
        double[][] optSeries = new double[(int)params[4]][3];
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // Release times are indexed by 0-based job id and seed each job's earliest start.
        double[] nowFit = getCmaxTimesRelease(intXs, ptimes, releaseTimes);
        // A separate array from nowFit for personal bests.
        double[] singleBestFit = getCmaxTimesRelease(intXs, ptimes, releaseTimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            intXs = PSO.parseInt(X);
            nowFit = getCmaxTimesRelease(intXs, ptimes, releaseTimes);
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        int[] intX = PSO.parseInt(groupBestFitX);
        // A seven-column schedule; column 5 is zero and column 6 holds the release time.
        double[][] sch = getPFMSchRelease(ptimes, intX, releaseTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by particle swarm optimization (PSO) with release time<br>
     * 
     * <p>create particles and process the sequential in a single or group. 
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 3;
     * generationNum = 4; noGoodGenerationNum = 5;
     * the other entries are used by PSO.updateV and PSO.updateX <br>
     * @param releaseTimes release time in a row
     * @param dueTimes due time in a row
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime, releaseTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjLmaxByPSO(double[][] ptimes, double[] params, double[] releaseTimes, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[4]][3];
        int codeLength = ptimes.length, nowGeneration = 0, noGoodLoop = 0;
        int maxGeneration = (int)params[4];
        int pop = (int)params[3];
        int maxNoGoodLoop = (int)params[5];
        double[][] X = PSO.initX(pop, codeLength); // particle position (group size, code length)
        double[][] V = PSO.initV(pop, codeLength); // particle speed (group size, code length)
        int[][] intXs = PSO.parseInt(X);
        // The helper takes due times before release times, the reverse of this method's own
        // parameters.
        double[] nowFit = getMaxLateTimesRelease(intXs, ptimes, dueTimes, releaseTimes);
        // A separate array from nowFit for personal bests.
        double[] singleBestFit = getMaxLateTimesRelease(intXs, ptimes, dueTimes, releaseTimes); // single optimal solution
        double[][] singleBestFitX = X;
        int idx = PSO.getMinFitIdx(nowFit);
        double groupBestFit = nowFit[idx];
        double[] groupBestFitX = new double[codeLength]; // group optimal solution
        System.arraycopy(X[idx], 0, groupBestFitX, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            V = PSO.updateV(X, V, singleBestFitX, groupBestFitX, params);
            X = PSO.updateX(X, V, singleBestFitX, groupBestFitX, params);
            intXs = PSO.parseInt(X);
            nowFit = getMaxLateTimesRelease(intXs, ptimes, dueTimes, releaseTimes);
            noGoodLoop += 1;
            for(int i=0;i<pop;i++){
                if(nowFit[i] < singleBestFit[i]){
                    singleBestFit[i] = nowFit[i]; // update single optimal solution
                    System.arraycopy(X[i], 0, singleBestFitX[i], 0, codeLength); // update single optimal X
                }
                if(nowFit[i] < groupBestFit){
                    groupBestFit = nowFit[i]; // update group optimal solution
                    System.arraycopy(X[i], 0, groupBestFitX, 0, codeLength); // update group optimal X
                    noGoodLoop = 0; // reset noGoodLoop
                }
            }
            int id = PSO.getMinFitIdx(nowFit);
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = groupBestFit;
            optSeries[nowGeneration][2] = nowFit[id];
            nowGeneration += 1;
        }
        int[] intX = PSO.parseInt(groupBestFitX);
        // getPFMSchRelease takes release times before due times.
        double[][] sch = getPFMSchRelease(ptimes, intX, releaseTimes, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax by
     * Nawaz, Enscore and Ham (NEH) algorithm.<br>
     * 
     * <p>
     * @param ptimes processing time
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime)
     * */
    public static double[][] optPFMCmaxByNEH(double[][] ptimes){
        // set parameters
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] sch = new double[jobQty*machQty][5];
        
        // sort the sum of processing time
        double[][] jobSumTimes = new double[jobQty][2];
        // Total processing time per job. Column 0 keeps the 0-based id so it survives the sort.
        for(int i=0;i<jobQty;i++){
            double sum = 0;
            for(int j=0;j<machQty;j++){
                sum += ptimes[i][j];
            }
            jobSumTimes[i][1] = sum;
            jobSumTimes[i][0] = i; // 0-started id
        }
        // NEH inserts jobs in the order this sort leaves them; column 1 is the sum.
        EasyMath.sortArray(jobSumTimes, new int[]{-1});
        int[] initSeqence = new int[jobQty];
        for (int i = 0; i < jobQty; i++) {
            // These ids stay 0-based until the final conversion.
            initSeqence[i] = (int)jobSumTimes[i][0]; // 0-started
        }
        
        // get the better order of the first two jobs by their Cmax
        int job1id = initSeqence[0], job2id = initSeqence[1];
        // two possibility sequences
        int[] seq1 = new int[]{1,2}, seq2 = new int[]{2,1};
        // Only the two jobs' rows are copied, so seq1 and seq2 refer to rows 1 and 2 of midPtimes,
        // not to real job ids. This step needs at least two jobs; a single job throws at
        // initSeqence[1].
        double[][] midPtimes = new double[2][machQty];
        for(int j=0;j<machQty;j++){
            midPtimes[0][j] = ptimes[job1id][j];
            midPtimes[1][j] = ptimes[job2id][j];
        }
        // getPFMsch is an instance method, so this static method needs an FSP object.
        FSP fsp = new FSP();
        double[][] sch1 = fsp.getPFMsch(midPtimes, seq1);
        double[][] sch2 = fsp.getPFMsch(midPtimes, seq2);
        ArrayList<Number> optSeqList = new ArrayList<>();
        // The comparison is strict, so on equal Cmax the job listed second in the sorted order
        // goes first. Example: rows {{3,2},{1,4}} give Cmax 9 for {1,2} and 7 for {2,1}, so the
        // order {2,1} is kept.
        if(Schedule.getMaxFinishTime(sch1) < Schedule.getMaxFinishTime(sch2)){
            optSeqList.add(job1id);
            optSeqList.add(job2id);
        }else{
            optSeqList.add(job2id);
            optSeqList.add(job1id);
        }
        
        // add the other jobs based their sum of processing times sequentially
        for(int j=2;j<jobQty;j++){
            int nowJobId = initSeqence[j];
            // At step j the partial order has j jobs, so there are j+1 insertion points, each
            // giving a row of length j+1.
            int[][] midSeq = new int[j+1][j+1]; // current solution space based on rule 1
            double[][] finishTimes = new double[j+1][2]; // current solution correspond objective value
            // rule 1: try the nowJobId in each possible position
            for(int k=0;k<(j+1);k++){
                // A fresh copy per position, so inserting at k does not change optSeqList for the
                // next k.
                ArrayList<Number> midSeqList = new ArrayList<>();
                midSeqList.addAll(optSeqList);
                midSeqList.add(k, nowJobId);
                for(int h=0;h<midSeqList.size();h++){
                    // The list holds Integer values boxed from int, so the cast holds.
                    midSeq[k][h] = (Integer)midSeqList.get(h);
                }
                // get the objective value based on the given sequence (midSeq[k])
                double[][] nowTimes = new double[j+1][machQty];
                // Rows are copied by reference from ptimes; getPFMsch only reads them. They are
                // laid out in the candidate order so the identity sequence below evaluates that
                // order. Job ids inside nowSch are therefore positions, and only its Cmax is used.
                for(int h=0;h<(j+1);h++){
                    nowTimes[h] = ptimes[midSeq[k][h]];
                }
                int[] nowSeq = new int[j+1]; // seq in a row
                for(int h=0;h<(j+1);h++){
                    // The identity order 1..j+1 matches the row layout of nowTimes.
                    nowSeq[h] = h + 1;
                }
                double[][] nowSch = fsp.getPFMsch(nowTimes, nowSeq);
                finishTimes[k][1] = Schedule.getMaxFinishTime(nowSch);
                // Column 0 keeps the insertion point k so it survives the sort on column 1.
                finishTimes[k][0] = k;
            }
            // This sorts on the Cmax column; row 0 is then the insertion point with the smallest
            // Cmax.
            EasyMath.sortArray(finishTimes, new int[]{1});
            int bestIdx = (int)finishTimes[0][0]; // 0-started
            int[] bestSeqs = midSeq[bestIdx];
            // The partial order is rebuilt from the best candidate and now holds j+1 jobs.
            optSeqList.clear(); // clear the optSeqList
            for(int k=0;k<(j+1);k++){
                optSeqList.add(bestSeqs[k]);
            }
        }
        
        int[] optSeq = new int[jobQty]; // 1 started optimal sequence
        for(int j=0;j<jobQty;j++){
            // Converted back to 1-based ids for getPFMsch.
            optSeq[j] = (Integer)optSeqList.get(j) + 1;
        }
        sch = fsp.getPFMsch(ptimes, optSeq);
        return sch;
    }
    
    /** optimization permutation flow shop m machines on Cmax
     * by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCmaxByACO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // Layout: params[0] rho, params[1] ant count, params[2] generations, params[3] stall
        // limit. There is one series row per generation.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        // rho goes to updatePheromone once per generation.
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        // Routes must be 1-based orders of all codeLength jobs, since getCmaxTimes passes them to
        // getPFMsch.
        int[][] chromes = ACO.createRoutes(pherom, pop);
        double[] nowFit = getCmaxTimes(chromes, ptimes);
        // Reused every generation; all pop rows are rewritten before each sort.
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // The first route seeds the best-so-far. A later route replaces it only when strictly
        // smaller, even if another initial route was better.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getCmaxTimes(chromes, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // new int[1] is the key array {0}, so rows are ordered on column 0, the fitness.
            // Column 1 carries the ant index through the sort.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            // Equal fitness counts as no improvement.
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                // Copied, so later createRoutes calls cannot alter the stored best.
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone is reinforced along the best-so-far sequence and its fitness, not along
            // this generation's best route.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            // Column 2 is the generation best, which can be larger than column 1.
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax<br>
     * by ant colony optimization (ACO)<br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm<br>
     * @param ptimes processing time
     * @param params algorithm parameters<br>
     * pheromone volatile parameter = 0;<br>
     * group size = 1;<br>
     * maxGeneration = 2;<br>
     * maxNoGoodLoop = 3;<br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCmaxByNEH(double[][] ptimes, double[] params){
        // set parameters
        SchOptResult optResult = new SchOptResult();
        // Same layout as the ACO methods: rho, ant count, generations, stall limit in
        // params[0..3].
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        // initialize chromes, pheromone, and fitness, 
        double[][] pherom = ACO.initPheromone(ptimes);
        // Routes must be 1-based full orders for getPFMsch.
        int[][] chromes = ACO.createRoutes(pherom, pop);
        double[] nowFit = getCmaxTimes(chromes, ptimes);
        double[][] fitnessArr = new double[pop][2];
        
        int[] optSequence = new int[codeLength];
        // The first route seeds the best; replacement needs a strictly smaller value.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }
        
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getCmaxTimes(chromes, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // The key {0} orders rows on fitness; column 1 keeps the ant index.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Reinforcement follows the best-so-far sequence, not this generation's best.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            // Generation best, possibly above the best-so-far.
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total completion time
     * by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCtotalByACO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // Rows after an early stop stay zero.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        int[][] chromes = ACO.createRoutes(pherom, pop);
        // Total completion time is minimized; the loop matches the Cmax variant.
        double[] nowFit = getCtotalTimes(chromes, ptimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Seeded from the first route only.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getCtotalTimes(chromes, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone follows the best-so-far sequence.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @param dueTimes due time
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLmaxByACO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0..3] are rho, ant count, generations and stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        int[][] chromes = ACO.createRoutes(pherom, pop);
        // dueTimes is indexed by 0-based job id.
        double[] nowFit = getMaxLateTimes(chromes, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Seeded from the first route only.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getMaxLateTimes(chromes, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone follows the best-so-far sequence.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        // Six-column schedule with due times.
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total lateness
     * by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @param dueTimes due time
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLtotalByACO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0..3] are rho, ant count, generations and stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        int[][] chromes = ACO.createRoutes(pherom, pop);
        // Summed lateness per route from Schedule.getSumLateTime.
        double[] nowFit = getSumLateTimes(chromes, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Seeded from the first route only.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getSumLateTimes(chromes, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone follows the best-so-far sequence.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax with
     * release times by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @param releaseTimes release time
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, -, releaseTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjCmaxByACO(double[][] ptimes, double[] params, double[] releaseTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0..3] are rho, ant count, generations and stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        int[][] chromes = ACO.createRoutes(pherom, pop);
        // Release times seed each job's earliest start.
        double[] nowFit = getCmaxTimesRelease(chromes, ptimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Seeded from the first route only.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getCmaxTimesRelease(chromes, ptimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone follows the best-so-far sequence.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        // Seven-column schedule; column 5 stays zero.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness with
     * release times by ant colony optimization (ACO) <br>
     * 
     * <p> Switch the jobs on the machines throughout the algorithm
     * @param ptimes processing time
     * @param params algorithm parameters. pheromone volatile parameter = 0;
     * group size = 1; generationNum = 2;
     * maxNoGoodNum = 3; <br>
     * @param releaseTimes release time
     * @param dueTimes due time
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime, releaseTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjLmaxByACO(double[][] ptimes, double[] params, double[] releaseTimes, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0..3] are rho, ant count, generations and stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[2];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[3];
        int nowGeneration = 0, noGoodLoop = 0;
        double rho = params[0]; // pheromone
        
        double[][] pherom = ACO.initPheromone(ptimes);
        int[][] chromes = ACO.createRoutes(pherom, pop);
        // The helper takes due times before release times.
        double[] nowFit = getMaxLateTimesRelease(chromes, ptimes, dueTimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Seeded from the first route only.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop  && nowGeneration<maxGeneration){
            chromes = ACO.createRoutes(pherom, pop);
            nowFit = getMaxLateTimesRelease(chromes, ptimes, dueTimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            // Pheromone follows the best-so-far sequence.
            pherom = ACO.updatePheromone(pherom, optSequence, optFitness, rho);
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        // Release times go before due times here.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCmaxByTLBO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // Layout: params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        // One score row per student with one entry per job. getSequenceFromScores must turn each
        // row into a 1-based job order.
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        double[] nowFit = getCmaxTimes(sequences, ptimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        // Student 0 seeds the best; replacement needs a strictly smaller value.
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        // One row per generation; rows after an early stop stay zero.
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            // Sequences are rebuilt at the start of every generation, so students replaced last
            // time are evaluated.
            nowFit = getCmaxTimes(sequences, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness; column 1 keeps the student index.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // This copies the teacher's scores before any student is replaced, so the teacher
            // stays fixed for the whole update.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            // Equal fitness counts as no improvement.
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            // The series records the class as it stood before this generation's updates.
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getCmaxTimes(newSeq, ptimes);
            for(int i=0;i<pop;i++){
                // nowFit still belongs to the scores at the start of the generation. A student is
                // replaced only on a strict improvement over that value.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            // Copies, so updateOneScore cannot change the class scores in place.
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getCmaxTimes(twoSeq, ptimes);
            // A strict test, so a tie marks the first student as not better.
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getCmaxTimes(twoNewSeq, ptimes);
            // Only the first picked student can be replaced, and only on strict improvement.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total completion time
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCtotalByTLBO(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        // Total completion time is minimized with the same phases as the Cmax variant.
        double[] nowFit = getCtotalTimes(sequences, ptimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            // Rebuilt each generation so last generation's replacements are scored.
            nowFit = getCtotalTimes(sequences, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // The teacher is copied before any student changes.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getCtotalTimes(newSeq, ptimes);
            for(int i=0;i<pop;i++){
                // nowFit is from the start of the generation; replacement is strict.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getCtotalTimes(twoSeq, ptimes);
            // A tie gives false.
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getCtotalTimes(twoNewSeq, ptimes);
            // Only the first picked student may change.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @param dueTimes (1 * job)
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLmaxByTLBO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        // dueTimes is indexed by 0-based job id.
        double[] nowFit = getMaxLateTimes(sequences, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            nowFit = getMaxLateTimes(sequences, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // The teacher is copied before any student changes.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getMaxLateTimes(newSeq, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                // Replacement needs a strict improvement over the start-of-generation fitness.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getMaxLateTimes(twoSeq, ptimes, dueTimes);
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getMaxLateTimes(twoNewSeq, ptimes, dueTimes);
            // Only the first picked student may change.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        // Six-column schedule with due times.
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total lateness
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @param dueTimes (1 * job)
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLtotalByTLBO(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        // Summed lateness is the objective.
        double[] nowFit = getSumLateTimes(sequences, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            nowFit = getSumLateTimes(sequences, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // The teacher is copied before any student changes.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getSumLateTimes(newSeq, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                // Replacement is strict.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getSumLateTimes(twoSeq, ptimes, dueTimes);
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getSumLateTimes(twoNewSeq, ptimes, dueTimes);
            // Only the first picked student may change.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax with release times
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @param releaseTimes (1 * job)
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, -, releaseTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjCmaxByTLBO(double[][] ptimes, double[] params, double[] releaseTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        // Release times seed each job's earliest start.
        double[] nowFit = getCmaxTimesRelease(sequences, ptimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            nowFit = getCmaxTimesRelease(sequences, ptimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // The teacher is copied before any student changes.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getCmaxTimesRelease(newSeq, ptimes, releaseTimes);
            for(int i=0;i<pop;i++){
                // Replacement is strict.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getCmaxTimesRelease(twoSeq, ptimes, releaseTimes);
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getCmaxTimesRelease(twoNewSeq, ptimes, releaseTimes);
            // Only the first picked student may change.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        // Seven-column schedule; column 5 stays zero.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness with release times
     * by teaching learning based optimization (TLBO) <br>
     * 
     * <p> Teaching, learning and examination: Teacher phase, students phase, new individual phase
     * @param ptimes processing time
     * @param params algorithm parameters. group size = 0;
     * generationNum = 1; maxNoGoodLoop = 2; <br>
     * @param releaseTimes (1 * job)
     * @param dueTimes (1 * job)
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime, releaseTime)
     *                      optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjLmaxByTLBO(double[][] ptimes, double[] params, double[] releaseTimes, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        // params[0] class size, params[1] generations, params[2] stall limit.
        int jobQty = ptimes.length, maxGeneration = (int)params[1];
        int pop = (int)params[0];
        int maxNoGoodLoop = (int)params[2];
        int nowGeneration = 0, noGoodLoop = 0;
        double[][] scores = TLBO.initClass(pop, jobQty);
        int[][] sequences = TLBO.getSequenceFromScores(scores);
        // The helper takes due times before release times.
        double[] nowFit = getMaxLateTimesRelease(sequences, ptimes, dueTimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[jobQty];
        double optFitness = nowFit[0];
        System.arraycopy(sequences[0], 0, optSequence, 0, jobQty);
        
        double[][] optSeries = new double[maxGeneration][3];
        while(noGoodLoop < maxNoGoodLoop && nowGeneration<maxGeneration){
            // 1. get sequences and objective function values
            sequences = TLBO.getSequenceFromScores(scores);
            nowFit = getMaxLateTimesRelease(sequences, ptimes, dueTimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            
            // 2. update student based on teacher student's score
            double[] meanScores = TLBO.getMeanScores(scores);
            // The teacher is copied before any student changes.
            double[] bestScores = Arrays.copyOf(scores[nowOptId], jobQty);
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(sequences[nowOptId], 0, optSequence, 0, jobQty);
            }
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            
            double[][] newScores = TLBO.updateScores(scores, bestScores, meanScores);
            int[][] newSeq = TLBO.getSequenceFromScores(newScores);
            double[] newFits = getMaxLateTimesRelease(newSeq, ptimes, dueTimes, releaseTimes);
            for(int i=0;i<pop;i++){
                // Replacement is strict.
                if(newFits[i] < nowFit[i]){
                    scores[i] = Arrays.copyOf(newScores[i], jobQty);
                }
            }
            
            // 3. update one student score, and replace the first student by its better new score
            int[] twoStudentIds = TLBO.getTwoDiffNum(pop);
            double[][] twoScores = new double[2][jobQty];
            for(int i=0;i<2;i++){
                twoScores[i] = Arrays.copyOf(scores[twoStudentIds[i]], jobQty);
            }
            int[][] twoSeq = TLBO.getSequenceFromScores(twoScores);
            double[] twoFits = getMaxLateTimesRelease(twoSeq, ptimes, dueTimes, releaseTimes);
            boolean isgood = twoFits[0] < twoFits[1];
            double[][] twoNewScores = TLBO.updateOneScore(twoScores, isgood);
            int[][] twoNewSeq = TLBO.getSequenceFromScores(twoNewScores);
            double[] twoNewFits = getMaxLateTimesRelease(twoNewSeq, ptimes, dueTimes, releaseTimes);
            // Only the first picked student may change.
            if(twoNewFits[0] < twoFits[0]){
                scores[twoStudentIds[0]] = Arrays.copyOf(twoNewScores[0], jobQty);
            }
            
            nowGeneration += 1;
        }
        // Release times go before due times here.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax
     * by genetic algorithm (GA) <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCmaxByGA(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // Layout: params[0] generations, params[1] population, params[2] cross rate, params[3]
        // mutation rate, params[4] stall limit.
        double[][] optSeries = new double[(int)params[0]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        // Chromosomes must be 1-based full job orders for getPFMsch.
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        double[] nowFit = getCmaxTimes(chromes, ptimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        // Chromosome 0 seeds the best; replacement needs a strictly smaller value.
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            // Selection reads nowFit, which must match chromes row for row. That is why fitness is
            // recomputed right after mutation, before the next generation.
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getCmaxTimes(chromes, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness; column 1 keeps the chromosome index.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                // Copied, so the next generation's operators cannot alter the stored best.
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax by
     * simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. alpha = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMCmaxBySA(double[][] ptimes, double[] params){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // Layout: params[0] cooling factor, params[1] trials per loop, params[2] loop limit,
        // params[3] stall limit. There is one series row per outer loop.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        // A random 1-based permutation as the starting state.
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        double[][] schedule1 = getPFMsch(ptimes, sequence1);
        double fit1 = Schedule.getMaxFinishTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes); // Cmax smaller than sum of processing time
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        // Runs until the loop limit, or until outStop is set by the stall test.
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            // The inner best starts from the current state, which can be worse than the global
            // best after uphill moves.
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMsch(ptimes, sequence2);
                double fit2 = Schedule.getMaxFinishTime(schedule2);
                // The objective is minimized, so a positive delta means a worse neighbour.
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        // Copied, so later reassignments of sequence1 leave the inner best intact.
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Worse or equal neighbours are accepted with probability exp(-delta/temp).
                    // Math.random is in [0,1), so delta 0 is always accepted. Example: delta 10 at
                    // temp 100 gives about 0.905; after one cooling with alpha 0.5 it gives about
                    // 0.819.
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            // Cooling happens once per outer loop, after all inner trials. temp shrinks only when
            // alpha is below 1.
            temp = alpha * temp;// update temperature
            // Equal counts as no improvement.
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            // The stall limit is tested for equality after the counter changes. The row for this
            // loop is still written before the for condition ends the run.
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            // Rows after an early stop stay zero.
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total completion time by
     * simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. cooling = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMCtotalBySA(double[][] ptimes, double[] params){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // params[0] cooling, params[1] trials, params[2] loops, params[3] stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        double[][] schedule1 = getPFMsch(ptimes, sequence1);
        // Total completion time replaces Cmax; the annealing steps are the same.
        double fit1 = Schedule.getTotalFinishTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes);
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMsch(ptimes, sequence2);
                double fit2 = Schedule.getTotalFinishTime(schedule2);
                // A positive delta is worse.
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Accepted with probability exp(-delta/temp); delta 0 is always accepted.
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            // temp shrinks only when alpha is below 1.
            temp = alpha * temp;// update temperature
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            // An equality test; the row for this loop is still written.
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. cooling = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @param dueTimes job due times
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMLmaxBySA(double[][] ptimes, double[] params, double[] dueTimes){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // params[0] cooling, params[1] trials, params[2] loops, params[3] stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        // Due-time schedule, so getMaxLateTime can read column 5.
        double[][] schedule1 = getPFMsch(ptimes, sequence1, dueTimes);
        double fit1 = Schedule.getMaxLateTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes);
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMsch(ptimes, sequence2, dueTimes);
                double fit2 = Schedule.getMaxLateTime(schedule2);
                // A positive delta means larger maximal lateness.
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Accepted with probability exp(-delta/temp).
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            temp = alpha * temp;// update temperature
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            // An equality test against the stall limit.
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax with release times
     * by simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. cooling = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @param releaseTimes job release times
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, -, releaseTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMRjCmaxBySA(double[][] ptimes, double[] params, double[] releaseTimes){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // params[0] cooling, params[1] trials, params[2] loops, params[3] stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        // Release times seed each job's earliest start.
        double[][] schedule1 = getPFMSchRelease(ptimes, sequence1, releaseTimes);
        double fit1 = Schedule.getMaxFinishTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes);
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMSchRelease(ptimes, sequence2, releaseTimes);
                double fit2 = Schedule.getMaxFinishTime(schedule2);
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Accepted with probability exp(-delta/temp).
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            temp = alpha * temp;// update temperature
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            // An equality test against the stall limit.
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness with release times
     * by simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. cooling = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @param releaseTimes job release times
     * @param dueTimes job due times
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime, releaseTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMRjLmaxBySA(double[][] ptimes, double[] params, double[] releaseTimes, double[] dueTimes){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // params[0] cooling, params[1] trials, params[2] loops, params[3] stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        // Release times come before due times.
        double[][] schedule1 = getPFMSchRelease(ptimes, sequence1, releaseTimes, dueTimes);
        double fit1 = Schedule.getMaxLateTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes);
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMSchRelease(ptimes, sequence2, releaseTimes, dueTimes);
                double fit2 = Schedule.getMaxLateTime(schedule2);
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Accepted with probability exp(-delta/temp).
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            temp = alpha * temp;// update temperature
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            // Prints one line per outer loop to standard output.
            System.out.println("nowLoop: " + nowLoop + " optFit: " + optFit + " inOptFit: " + inOptFit);
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total lateness by
     * simulated annealing algorithm (SA) <br>
     * 
     * <p> Inversion
     * @param ptimes processing time
     * @param params algorithm parameters. cooling = 0;
     * inloopNum = 1; loopNum = 2; NoGoodLoopNum = 3; <br>
     * @param dueTimes job due times
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 loop; col 1 best fitness; col 2 loop best fitness
     * */
    public SchOptResult optPFMLtotalBySA(double[][] ptimes, double[] params, double[] dueTimes){
        // set parameters 
        SchOptResult optResult = new SchOptResult();
        // params[0] cooling, params[1] trials, params[2] loops, params[3] stall limit.
        double[][] optSeries = new double[(int)params[2]][3];
        
        // generate initial sequence and the objective function
        int codeLength = ptimes.length; // job code length
        int[] sequence1 = EasyMath.randPermStart1(codeLength);
        double[][] schedule1 = getPFMsch(ptimes, sequence1, dueTimes);
        // Summed lateness from the due-time schedule.
        double fit1 = Schedule.getSumLateTime(schedule1);
        double optFit = fit1;
        int[] optSequence = sequence1;
        
        // set initial temperature
        double temp = EasyMath.sum(ptimes);
        // cooling rate
        double alpha = params[0];
        // SA process
        int inLoopNum = (int)params[1]; // inside loop number inversed
        int outStop = 0; // if outStop=1, out the loop
        int noGoodLoop = 0;
        int maxLoopNum = (int)params[2];
        for(int nowLoop=0;outStop==0 && nowLoop<maxLoopNum;nowLoop++){
            double inOptFit = fit1;
            int[] inOptSequence = Arrays.copyOf(sequence1, codeLength);
            for(int i=0;i<inLoopNum;i++){
                int[] sequence2 = EasyMath.reverseArray(sequence1);
                double[][] schedule2 = getPFMsch(ptimes, sequence2, dueTimes);
                double fit2 = Schedule.getSumLateTime(schedule2);
                double delta = fit2 - fit1;
                if(delta < 0.0){ // if fit2 is smaller
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                    if(inOptFit > fit1){
                        inOptFit = fit1;
                        inOptSequence = Arrays.copyOf(sequence2, codeLength);
                    }
                }else if(Math.exp(-delta/temp) > Math.random()){ // if fit2 is greater
                    // Accepted with probability exp(-delta/temp).
                    sequence1 = Arrays.copyOf(sequence2, codeLength);
                    fit1 = fit2;
                }
            }
            temp = alpha * temp;// update temperature
            if(inOptFit >= optFit){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFit = inOptFit;
                optSequence = Arrays.copyOf(inOptSequence, codeLength);
            }
            if(noGoodLoop == (int)params[3]){
                outStop = 1;
            }
            optSeries[nowLoop][0] = nowLoop;
            optSeries[nowLoop][1] = optFit;
            optSeries[nowLoop][2] = inOptFit;
        }
        
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total completion time
     * by genetic algorithm (GA) <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @return SchOptResult(schedule: (: jobId, machineId, machineId, startTime, endTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMCtotalByGA(double[][] ptimes, double[] params){
        SchOptResult optResult = new SchOptResult();
        // params[0] generations, params[1] population, params[2] cross rate, params[3] mutation
        // rate, params[4] stall limit.
        double[][] optSeries = new double[(int)params[0]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        // Chromosomes must be 1-based full job orders.
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        double[] nowFit = getCtotalTimes(chromes, ptimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        double optFitness = nowFit[0];
        System.arraycopy(chromes[0], 0, optSequence, 0, codeLength);
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            // Selection above used nowFit matching these chromes; fitness is recomputed after
            // mutation.
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getCtotalTimes(chromes, ptimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on Cmax
     * by genetic algorithm (GA) with release time <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @param releaseTimes (1 * job)
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, -, releaseTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjCmaxByGA(double[][] ptimes, double[] params, double[] releaseTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[0]][3];
        // Same params layout as the other GA methods.
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        // Release times seed each job's earliest start.
        double[] nowFit = getCmaxTimesRelease(chromes, ptimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getCmaxTimesRelease(chromes, ptimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        // Seven-column schedule; column 5 stays zero.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by genetic algorithm (GA) with release time <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @param releaseTimes (1 * job)
     * @param dueTimes (1 * job)
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime, releaseTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMRjLmaxByGA(double[][] ptimes, double[] params, double[] releaseTimes, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[0]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        // The helper takes due times before release times.
        double[] nowFit = getMaxLateTimesRelease(chromes, ptimes, dueTimes, releaseTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getMaxLateTimesRelease(chromes, ptimes, dueTimes, releaseTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        // Release times go before due times here.
        double[][] sch = getPFMSchRelease(ptimes, optSequence, releaseTimes, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness
     * by genetic algorithm (GA) <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @param dueTimes (1 * job)
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLmaxByGA(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[0]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        // dueTimes is indexed by 0-based job id.
        double[] nowFit = getMaxLateTimes(chromes, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getMaxLateTimes(chromes, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** optimization permutation flow shop m machines on total lateness
     * by genetic algorithm (GA) <br>
     * 
     * <p> selection, cross, and mutation for sequence1 chrome.
     * @param ptimes processing time
     * @param params algorithm parameters. generationNum = 0;
     * group size = 1; crossRate = 2; muteRate = 3; <br>
     * maxNoGoodGenerationNum = 4; <br>
     * @param dueTimes (1 * job)
     * @return imlematation result; 
     * (schedule: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     *               optSeries: col 0 generation; col 1 best fitness; col 2 generation best fitness
     * */
    public SchOptResult optPFMLtotalByGA(double[][] ptimes, double[] params, double[] dueTimes){
        SchOptResult optResult = new SchOptResult();
        double[][] optSeries = new double[(int)params[0]][3];
        int codeLength = ptimes.length, maxGeneration = (int)params[0];
        int pop = (int)params[1];
        int maxNoGoodLoop = (int)params[4];
        int nowGeneration = 0, noGoodLoop = 0;
        double crossRate = params[2], muteRate = params[3];
        
        int[][] chromes = GA.initSequence1Chrome(pop, codeLength);
        // Summed lateness is the objective.
        double[] nowFit = getSumLateTimes(chromes, ptimes, dueTimes);
        double[][] fitnessArr = new double[pop][2];
        int[] optSequence = new int[codeLength];
        double optFitness = nowFit[0];
        for(int i=0;i<codeLength;i++){
            optSequence[i] = chromes[0][i];
        }       
        while(noGoodLoop < maxNoGoodLoop && nowGeneration < maxGeneration){
            // 1. select, intersect, and mutate the chromes
            chromes = GA.selectionElistMin(chromes, nowFit, 5);
            chromes = GA.crossOX(chromes, crossRate);
            chromes = GA.muteTwoPointReverse(chromes, muteRate);
            
            // 2. get fitness
            nowFit = getSumLateTimes(chromes, ptimes, dueTimes);
            for(int i=0;i<pop;i++){
                fitnessArr[i][0] = nowFit[i];
                fitnessArr[i][1] = i;
            }
            // Sorts on column 0, the fitness.
            EasyMath.sortArray(fitnessArr, new int[1]);
            double nowOptFit = fitnessArr[0][0];
            int nowOptId = (int)fitnessArr[0][1];
            if(nowOptFit >= optFitness){
                noGoodLoop += 1;
            }else{
                noGoodLoop = 0;
                optFitness = nowOptFit;
                System.arraycopy(chromes[nowOptId], 0, optSequence, 0, codeLength);
            }
            
            optSeries[nowGeneration][0] = nowGeneration;
            optSeries[nowGeneration][1] = optFitness;
            optSeries[nowGeneration][2] = nowOptFit;
            nowGeneration += 1;
        }
        double[][] sch = getPFMsch(ptimes, optSequence, dueTimes);
        optResult.schedule = sch;
        optResult.optSeries = optSeries;
        return optResult;
    }
    
    /** get the maximal lateness */
    double[] getMaxLateTimes(int[][] chromes, double[][] ptimes, double[] dtimes){
        // With no chromosomes this returns an empty array.
        int pop = chromes.length, jobQty = ptimes.length;
        double[] lateTimes = new double[pop];
        int[] nowSeq = new int[jobQty];
        for(int i=0;i<pop;i++){
            for(int j=0;j<jobQty;j++){
                nowSeq[j] = chromes[i][j];
            }
            // The three-argument overload adds due times in column 5 for getMaxLateTime.
            double[][] sch = getPFMsch(ptimes, nowSeq, dtimes);
            lateTimes[i] = Schedule.getMaxLateTime(sch);
        }
        return lateTimes;
    }
    
    /** get the maximal lateness with release times */
    double[] getMaxLateTimesRelease(int[][] chromes, double[][] ptimes, double[] dtimes, double[] rtimes){
        // The argument order here is due times then release times, the reverse of
        // getPFMSchRelease. The call below swaps them back, so callers must pass due first.
        int pop = chromes.length, jobQty = ptimes.length;
        double[] lateTimes = new double[pop];
        int[] nowSeq = new int[jobQty];
        for(int i=0;i<pop;i++){
            System.arraycopy(chromes[i], 0, nowSeq, 0, jobQty);
            // Release times go third and due times fourth, as getPFMSchRelease expects.
            double[][] sch = getPFMSchRelease(ptimes, nowSeq, rtimes, dtimes);
            lateTimes[i] = Schedule.getMaxLateTime(sch);
        }
        return lateTimes;
    }
    
    /** get the Cmax for release times */
    double[] getCmaxTimesRelease(int[][] chromes, double[][] ptimes, double[] releaseTimes){
        int pop = chromes.length, jobQty = ptimes.length;
        double[] finishTimes = new double[pop];
        int[] nowSeq = new int[jobQty];
        for(int i=0;i<pop;i++){
            for(int j=0;j<jobQty;j++){
                nowSeq[j] = chromes[i][j];
            }
            // Release-time schedule; getMaxFinishTime reads its end times.
            double[][] sch = getPFMSchRelease(ptimes, nowSeq, releaseTimes);
            finishTimes[i] = Schedule.getMaxFinishTime(sch);
        }
        return finishTimes;
    }
    
    /** get the total lateness */
    double[] getSumLateTimes(int[][] chromes, double[][] ptimes, double[] dtimes){
        int pop = chromes.length, jobQty = ptimes.length;
        double[] sumLateTimes = new double[pop];
        int[] nowSeq = new int[jobQty];
        for(int i=0;i<pop;i++){
            for(int j=0;j<jobQty;j++){
                nowSeq[j] = chromes[i][j];
            }
            // Due times in column 5 feed getSumLateTime.
            double[][] sch = getPFMsch(ptimes, nowSeq, dtimes);
            sumLateTimes[i] = Schedule.getSumLateTime(sch);
        }
        return sumLateTimes;
    }
    
    /** get the Cmax fitness */
    double[] getCmaxTimes(int[][] chromes, double[][] ptimes){
        // jobQty is taken from chromes[0], so an empty population throws here. The lateness
        // helpers use ptimes.length and return an empty array instead.
        int pop = chromes.length, jobQty = chromes[0].length;
        double[] fit = new double[pop];
        for(int i=0;i<pop;i++){
            int[] midSeq = new int[jobQty];
            System.arraycopy(chromes[i], 0, midSeq, 0, jobQty);
            double[][] midSch = getPFMsch(ptimes, midSeq);
            fit[i] = Schedule.getMaxFinishTime(midSch);
        }
        return fit;
    }
    
    /** get the Ctotal fitness */
    double[] getCtotalTimes(int[][] chromes, double[][] ptimes){
        // jobQty comes from chromes[0], so an empty population throws. Every row must be a full
        // 1-based sequence of the jobs in ptimes.
        int pop = chromes.length, jobQty = chromes[0].length;
        double[] fit = new double[pop];
        for(int i=0;i<pop;i++){
            int[] midSeq = new int[jobQty];
            System.arraycopy(chromes[i], 0, midSeq, 0, jobQty);
            double[][] midSch = getPFMsch(ptimes, midSeq);
            fit[i] = Schedule.getTotalFinishTime(midSch);
        }
        return fit;
    }
    
    /** optimization permutation flow shop 2 machines on Cmax by Johnson rule<br>
     * 
     * <p> processing times are truncated to integers
     * @param p1times processing time on machine1
     * @param p2times processing time on machine2
     * @return imlematation result(pfsSchJohnson: (: jobId, machineId, machineId, startTime, endTime)
     * */
    public double[][] optPFMschByJohnson(double[] p1times, double[] p2times){
        // set parameters
        int jobQty = p1times.length;
        // Processing times are stored machine-major and cast to int, which truncates toward zero.
        // For example 2.7 becomes 2, so the schedule times can differ from the doubles given.
        int[][] ptimes = new int[2][jobQty];
        for(int i=0;i<jobQty;i++){
            ptimes[0][i] = (int)p1times[i];
            ptimes[1][i] = (int)p2times[i];
        }
        // Two rows per job, one for each machine.
        double[][] schedule = new double[jobQty*2][5];
        Rules4PFSP rule = new Rules4PFSP();
        int[][] midSch = rule.johnson(ptimes);
        for(int i=0;i<midSch.length;i++){
            // midSch columns are read as machine, job, start, end with 0-based ids; adding 1 makes
            // the ids 1-based. Rows beyond midSch.length stay zero.
            schedule[i][0] = midSch[i][1] + 1;
            schedule[i][1] = midSch[i][0] + 1;
            schedule[i][2] = midSch[i][0] + 1;
            schedule[i][3] = midSch[i][2];
            schedule[i][4] = midSch[i][3];
        }
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on Cmax 
     * by the Campbell,Dudek,and Smith(CDS) rule<br>
     * 
     * <p> processing times are truncated to integers
     * @param ptimes processing time
     * @return imlematation result(pfsSchCDS: (: jobId, machineId, machineId, startTime, endTime)
     * */
    public double[][] optPFMschByCDS(double[][] ptimes){
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] schedule = new double[jobQty*machQty][5];
        // transposed integer processing times (machine * job)
        int[][] cycleTimes = new int[machQty][jobQty];
        for(int i=0;i<machQty;i++){
            for(int j=0;j<jobQty;j++){
                cycleTimes[i][j] = (int)ptimes[j][i];
            }
        }
        Rules4PFSP rule = new Rules4PFSP();
        int[][] midSch = rule.CDS(cycleTimes);
        for(int i=0;i<midSch.length;i++){
            // Ids come back 0-based in machine, job order and are made 1-based here.
            schedule[i][0] = midSch[i][1] + 1;
            schedule[i][1] = midSch[i][0] + 1;
            schedule[i][2] = midSch[i][0] + 1;
            schedule[i][3] = midSch[i][2];
            schedule[i][4] = midSch[i][3];
        }
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on Cmax 
     * by the Gupta's rule<br>
     * 
     * <p> processing times are truncated to integers
     * @param ptimes processing time
     * @return imlematation result(pfsSchGupta: (: jobId, machineId, machineId, startTime, endTime)
     * */
    public double[][] optPFMschByGupta(double[][] ptimes){
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] schedule = new double[jobQty*machQty][5];
        // transposed integer processing times (machine * job)
        int[][] cycleTimes = new int[machQty][jobQty];
        for(int i=0;i<machQty;i++){
            for(int j=0;j<jobQty;j++){
                cycleTimes[i][j] = (int)ptimes[j][i];
            }
        }
        Rules4PFSP rule = new Rules4PFSP();
        int[][] midSch = rule.gupta(cycleTimes);
        for(int i=0;i<midSch.length;i++){
            schedule[i][0] = midSch[i][1] + 1;
            schedule[i][1] = midSch[i][0] + 1;
            schedule[i][2] = midSch[i][0] + 1;
            schedule[i][3] = midSch[i][2];
            schedule[i][4] = midSch[i][3];
        }
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on Cmax 
     * by the Palmer's rule<br>
     * 
     * <p> processing times are truncated to integers
     * @param ptimes processing time
     * @return imlematation result(pfsSchPalmer: (: jobId, machineId, machineId, startTime, endTime)
     * */
    public double[][] optPFMschByPalmer(double[][] ptimes){
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] schedule = new double[jobQty*machQty][5];
        // transposed integer processing times (machine * job)
        int[][] cycleTimes = new int[machQty][jobQty];
        for(int i=0;i<machQty;i++){
            for(int j=0;j<jobQty;j++){
                cycleTimes[i][j] = (int)ptimes[j][i];
            }
        }
        Rules4PFSP rule = new Rules4PFSP();
        int[][] midSch = rule.palmer(cycleTimes);
        for(int i=0;i<midSch.length;i++){
            schedule[i][0] = midSch[i][1] + 1;
            schedule[i][1] = midSch[i][0] + 1;
            schedule[i][2] = midSch[i][0] + 1;
            schedule[i][3] = midSch[i][2];
            schedule[i][4] = midSch[i][3];
        }
        return schedule;
    }
    
    /** get pfm Schedule under due times conditions <br>
     * 
     * <p>
     * the result sequence should read in a row, calculate it in a column.
     * 
     * @param ptimes processing time
     * @param seq job sequence (1-started)
     * @param dueTimes job due time
     * @return imlematation result ((jobQty*machQty) * 6: job, machine, machine, start, end, Dj) 
     * */
    public double[][] getPFMsch(double[][] ptimes, int[] seq, double[] dueTimes){
        int jobQty = ptimes.length;
        int machQty = ptimes[0].length;
        // Column 5 holds the job's due time, repeated on every machine row. dueTimes is indexed by
        // 0-based job id, not by position in seq.
        double[][] schedule = new double[jobQty*machQty][6];
        double[] jobCanStartTime = new double[jobQty]; // the minimal job can start time
        double[] machCanStartTime = new double[machQty]; // the minimal machine can start time
        int idx = 0; // schedule row index
        for(int i=0;i<jobQty;i++){
            int jobId = seq[i]-1;
            for(int j=0;j<machQty;j++){
                double canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                double endTime = canStartTime + ptimes[jobId][j]; // end time
                schedule[idx][0] = jobId+1;
                schedule[idx][1] = j+1;
                schedule[idx][2] = j+1;
                schedule[idx][3] = canStartTime;
                schedule[idx][4] = endTime;
                schedule[idx][5] = dueTimes[jobId];
                jobCanStartTime[jobId] = endTime; // update the job can start time
                machCanStartTime[j] = endTime; // update the machine can start time
                idx++;
            }
        }
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on maximal lateness 
     * by the earliest due date (EDD) rule<br>
     * 
     * <p> 
     * @param ptimes processing time
     * @param dueTimes job due times
     * @return imlematation result(pfsSchEDD: (: jobId, machineId, machineId, startTime, endTime, dueTime)
     * */
    public double[][] optPFMschByEDD(double[][] ptimes, double[] dueTimes){
        int jobQty = ptimes.length;
        double[][] dueTimeArr = new double[jobQty][2];
        for(int i=0;i<jobQty;i++){
            // The 1-based id is kept in column 0, so the sorted rows give seq directly.
            dueTimeArr[i][0] = i+1;
            dueTimeArr[i][1] = dueTimes[i];
        }
        // Sorts on the due-time column.
        EasyMath.sortArray(dueTimeArr, new int[]{1});
        int[] seq = new int[jobQty];
        for(int i=0;i<jobQty;i++){
            seq[i] = (int)dueTimeArr[i][0];
        }
        // dueTimes is passed in original job order, since getPFMsch indexes it by job id.
        double[][] schedule = getPFMsch(ptimes, seq, dueTimes);
        return schedule;
    }
    
    /** optimization permutation flow shop m machines on total completion time <br>
     * by shortest processing time (SPT) rule <br>
     * 
     * <p>
     * @param ptimes processing time
     * @param dueTimes job due times
     * @return imlematation result(pfsSchSPT(Cij): (: jobId, machineId, machineId, startTime, endTime, dueTime)
     * */
    public double[][] optPFMschBySPT(double[][] ptimes, double[] dueTimes){
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] sumProcessTimes = new double[jobQty][2];
        for(int i=0;i<jobQty;i++){
            for(int j=0;j<machQty;j++){
                // Sums start from the zeros of a new double array.
                sumProcessTimes[i][1] += ptimes[i][j];
            }
            sumProcessTimes[i][0] = i+1;
        }
        // Sorts on the summed-time column with key 1, the same key EDD uses.
        EasyMath.sortArray(sumProcessTimes, new int[]{1});
        int[] seq = new int[jobQty];
        for(int i=0;i<jobQty;i++){
            seq[i] = (int)sumProcessTimes[i][0];
        }
        double[][] schedule = getPFMsch(ptimes, seq, dueTimes);
        return schedule;
    }
    
    /** optimization permutation flow shop m machines total completion time
     * by largest processing times (LPT) <br>
     * 
     * <p>
     * @param ptimes processing time
     * @param dueTimes job due times
     * @return imlematation result(pfsSchLPT(Cij): (: jobId, machineId, machineId, startTime, endTime, dueTime)
     * */
    public double[][] optPFMschByLPT(double[][] ptimes, double[] dueTimes){
        int jobQty = ptimes.length, machQty = ptimes[0].length;
        double[][] sumProcessTimes = new double[jobQty][2];
        for(int i=0;i<jobQty;i++){
            for(int j=0;j<machQty;j++){
                sumProcessTimes[i][1] += ptimes[i][j];
            }
            sumProcessTimes[i][0] = i+1;
        }
        // Key -1, as in the NEH sort; only the key differs from SPT.
        EasyMath.sortArray(sumProcessTimes, new int[]{-1});
        int[] seq = new int[jobQty];
        for(int i=0;i<jobQty;i++){
            seq[i] = (int)sumProcessTimes[i][0];
        }
        double[][] schedule = getPFMsch(ptimes, seq, dueTimes);
        return schedule;
    }
    /** get pfm Schedule with release times <br>
     * 
     * <p>
     * the result sequence should read in a row, calculate it in a column.
     * 
     * @param ptimes processing time
     * @param seq job sequence (1-started)
     * @param releaseTimes job release times
     * @return imlematation result ((jobQty*machQty) * 7: job, machine, machine, start, end, -, Rj) 
     * */
    public double[][] getPFMSchRelease(double[][] ptimes, int[] seq, double[] releaseTimes){
        int jobQty = ptimes.length;
        int machQty = ptimes[0].length;
        // There are seven columns. Column 5 stays zero here, so the release time sits in column 6
        // in both release variants.
        double[][] schedule = new double[jobQty*machQty][7];
        double[] jobCanStartTime = new double[jobQty]; // the minimal job can start time
        for(int i=0;i<jobQty;i++){
            // Seeding with the release time keeps a job's first operation from starting earlier.
            // Example: release 4 with machine 1 free at 0 starts the job at 4. With all release
            // times 0 the result matches getPFMsch.
            jobCanStartTime[i] = releaseTimes[i];
        }
        double[] machCanStartTime = new double[machQty]; // the minimal machine can start time
        int idx = 0; // schedule row index
        for(int i=0;i<jobQty;i++){
            int jobId = seq[i]-1;
            for(int j=0;j<machQty;j++){
                double canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                double endTime = canStartTime + ptimes[jobId][j]; // end time
                schedule[idx][0] = jobId+1;
                schedule[idx][1] = j+1;
                schedule[idx][2] = j+1;
                schedule[idx][3] = canStartTime;
                schedule[idx][4] = endTime;
                // Column 5 is left zero so the release time keeps the same column as in the
                // due-time variant.
                schedule[idx][6] = releaseTimes[jobId];
                jobCanStartTime[jobId] = endTime; // update the job can start time
                machCanStartTime[j] = endTime; // update the machine can start time
                idx++;
            }
        }
        return schedule;
    }
    
    /** get pfm Schedule with release times and due times <br>
     * 
     * <p>
     * the result sequence should read in a row, calculate it in a column.
     * 
     * @param ptimes processing time
     * @param seq job sequence (1-started)
     * @param releaseTimes job release times
     * @param dueTimes job due times
     * @return imlematation result ((jobQty*machQty) * 7: job, machine, machine, start, end, Dj, Rj) 
     * */
    public double[][] getPFMSchRelease(double[][] ptimes, int[] seq, double[] releaseTimes, double[] dueTimes){
        int jobQty = ptimes.length;
        int machQty = ptimes[0].length;
        double[][] schedule = new double[jobQty*machQty][7];
        double[] jobCanStartTime = new double[jobQty]; // the minimal job can start time
        for(int i=0;i<jobQty;i++){
            jobCanStartTime[i] = releaseTimes[i];
        }
        double[] machCanStartTime = new double[machQty]; // the minimal machine can start time
        int idx = 0; // schedule row index
        for(int i=0;i<jobQty;i++){
            int jobId = seq[i]-1;
            for(int j=0;j<machQty;j++){
                double canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                double endTime = canStartTime + ptimes[jobId][j]; // end time
                schedule[idx][0] = jobId+1;
                schedule[idx][1] = j+1;
                schedule[idx][2] = j+1;
                schedule[idx][3] = canStartTime;
                schedule[idx][4] = endTime;
                // Both arrays are indexed by 0-based job id, not by sequence position.
                schedule[idx][5] = dueTimes[jobId];
                schedule[idx][6] = releaseTimes[jobId];
                jobCanStartTime[jobId] = endTime; // update the job can start time
                machCanStartTime[j] = endTime; // update the machine can start time
                idx++;
            }
        }
        return schedule;
    }
}
