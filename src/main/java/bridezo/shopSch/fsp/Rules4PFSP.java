/*
 * Builds permutation flow-shop schedules from a machines-by-jobs matrix of processing times, using
 * Johnson's two-machine rule and four multi-machine rules. Each public rule first derives a job
 * order. Palmer and Gupta get it by sorting per-job indices, while CDS and RA get it by feeding
 * aggregated two-machine times through the Johnson path. getPFSPTasks or getPFSP2Tasks then places
 * each job on each machine in that order, at the earliest time both are free. The tasks are sorted
 * by machine and start time and copied into rows of machine, job, start and end.
 */
package bridezo.shopSch.fsp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * PFSP规则式方法
 */
public class Rules4PFSP {

    /**
     * Johnson规则，两机器下的最优算法
     *
     * @param processTimes 工序处理时间 2*n
     * @return 最优调度 2n*4, col1:机器ID，col2:工件ID，col3:开始时间，col4:结束时间
     */
    public int[][] johnson(int[][] processTimes) {
        // Job ids are the column indices 0..n-1, which getPFSP2Tasks relies on to index its
        // per-job ready times.
        List<Job> jobList = new ArrayList<>();
        for (int i = 0; i < processTimes[0].length; i++) {
            Job job = new Job();
            job.id = i;
            job.p1time = processTimes[0][i];
            job.p2time = processTimes[1][i];
            jobList.add(job);
        }
        //获取最优序列
        List<Job> goodSeqJobs = johnson(jobList);

        //获取最优调度
        List<Task> tasks = getPFSP2Tasks(goodSeqJobs);


        // One task per job and machine, so the two-machine result has 2n rows.
        int taskQty = tasks.size();
        int[][] schedule = new int[taskQty][4];

        // Sorting by machine and then by start time puts all machine-0 rows first. Each machine
        // takes jobs in sequence order, so rows 0..n-1 list the Johnson order in column 1, and CDS
        // and RA read it from there.
        tasks.sort(Comparator.comparingInt(Task::getMachId).thenComparingInt(Task::getStartTime));
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            schedule[i][0] = task.machId;
            schedule[i][1] = task.jobId;
            schedule[i][2] = task.startTime;
            schedule[i][3] = task.endTime;
        }
        return schedule;
    }

    /**
     * 斜度指数规则，启发式算法
     *
     * @param processTimes 工序处理时间 m*n
     * @return 调度 (m*n)*4, col1:机器ID，col2:工件ID，col3:开始时间，col4:结束时间
     */
    public int[][] palmer(int[][] processTimes) {
        // The job count is read from row 0, so at least one machine row is required.
        int machQty = processTimes.length;
        int jobQty = processTimes[0].length;
        //斜度计算
        List<Slope> slopeList = new ArrayList<Slope>();
        for (int j = 0; j < jobQty; j++) {
            Slope objSlope = new Slope();
            objSlope.jobId = j;
            for (int i = 0; i < machQty; i++) {
                // The weight 2(i+1)-m-1 runs from -(m-1) on the first machine to m-1 on the last.
                // For m=3 the weights are -2, 0, 2, so times 3, 4, 6 give -6+0+12=6, and jobs
                // heavy on later machines get large slopes.
                objSlope.slope += (2 * (i + 1) - machQty - 1) * processTimes[i][j];
            }
            slopeList.add(objSlope);
        }
        //降序排序
        slopeList.sort(Comparator.comparingDouble(Slope::getSlope).reversed());
        //获取调度序列
        int[] sequence = new int[jobQty];
        // Descending slope puts jobs whose work is concentrated on later machines at the front of
        // the sequence.
        for (int i = 0; i < jobQty; i++) {
            sequence[i] = slopeList.get(i).jobId;
        }

        //获取调度
        List<Task> optTasks = getPFSPTasks(sequence, processTimes);


        // The m*n rows match the task count from getPFSPTasks, one per job and machine.
        int[][] sch = new int[machQty * jobQty][4];

        optTasks.sort(Comparator.comparingInt(Task::getMachId).thenComparingInt(Task::getStartTime));
        for (int i = 0; i < optTasks.size(); i++) {
            Task task = optTasks.get(i);
            sch[i][0] = task.machId;
            sch[i][1] = task.jobId;
            sch[i][2] = task.startTime;
            sch[i][3] = task.endTime;
        }
        return sch;
    }


    /**
     * Johnson排序算法，获取最优sequence
     *
     * @param jobs 特殊型m=2的工件加工时间
     * @return 最优调度序列
     */
    List<Job> johnson(List<Job> jobs) {
        // Jobs faster on machine 0 than on machine 1 go to the first group; equal times fall into
        // the second group.
        List<Job> pJobs = new ArrayList<>();
        List<Job> qJobs = new ArrayList<>();
        for (Job b : jobs) {
            if (b.getP1time() < b.getP2time()) {
                pJobs.add(b);
            } else {
                qJobs.add(b);
            }
        }
        // The first group runs earliest in ascending machine-0 time, the second group last in
        // descending machine-1 time, and List.sort is stable so ties keep input order. Example:
        // (1,4), (3,2), (2,5) become (1,4), (2,5), (3,2).
        pJobs.sort(Comparator.comparingInt(Job::getP1time));
        qJobs.sort(Comparator.comparingInt(Job::getP2time).reversed());
        // The returned list is the first-group list itself, with the second group appended to it.
        List<Job> seqJobs = pJobs;
        seqJobs.addAll(qJobs);

        return seqJobs;
    }

    /**
     * 根据johnson规则下最优序列获取最优调度
     *
     * @param jobSeq 作业序列
     * @return 最优调度
     */
    List<Task> getPFSP2Tasks(List<Job> jobSeq) {
        List<Task> taskList = new ArrayList<>();
        int jobQty = jobSeq.size();
        int machQty = 2;
        // Both ready-time arrays start at zero, and job ids must lie in 0..n-1 because they index
        // the per-job array.
        int[] jobCanStartTime = new int[jobQty];
        int[] machCanStartTime = new int[machQty];
        for (int i = 0; i < jobQty; i++) {
            Job nowJob = jobSeq.get(i);
            int jobId = nowJob.id;
            for (int j = 0; j < machQty; j++) {
                // A task starts once the job has left the previous machine and the machine has
                // finished its previous job. Example: A=(2,4) then B=(3,1) gives A 0-2 and 2-6,
                // then B 2-5 on machine 0 and max(5,6)=6 to 7 on machine 1.
                int canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                int pTime;
                if (j == 0) {
                    pTime = nowJob.getP1time();
                } else {
                    pTime = nowJob.getP2time();
                }
                int endTime = canStartTime + pTime;
                Task tk1 = new Task();
                tk1.jobId = jobId;
                tk1.startTime = canStartTime;
                tk1.endTime = endTime;
                tk1.machId = j;
                taskList.add(tk1);
                // Updating both ready times here is what chains this job's next machine and this
                // machine's next job.
                jobCanStartTime[jobId] = endTime;
                machCanStartTime[j] = endTime;
            }
        }
        return taskList;
    }

    /**
     * CDS规则
     *
     * @param processTimes 工序处理时间 m*n
     * @return 调度 (m*n)*4, col1:机器ID，col2:工件ID，col3:开始时间，col4:结束时间
     */
    public int[][] CDS(int[][] processTimes) {
        int machQty = processTimes.length;
        int jobQty = processTimes[0].length;
        int[][] sch = new int[machQty * jobQty][4];

        //获取m-1个长度为n的序列
        int[][] seqence2 = new int[machQty - 1][jobQty];
        // Candidate i (0..m-2) collapses the first i+1 machines into one virtual machine and the
        // last i+1 into another. For m=4 and i=1, the two times are p0+p1 and p3+p2.
        for (int i = 0; i < machQty - 1; i++) {
            int[][] subPTimes = new int[2][jobQty];
            for (int j = 0; j < jobQty; j++) {
                for (int k = 0; k <= i; k++) {
                    subPTimes[0][j] += processTimes[k][j];
                    subPTimes[1][j] += processTimes[machQty - k - 1][j];
                }
            }
            int[][] subSch = johnson(subPTimes);
            for (int j = 0; j < jobQty; j++) {
                // Rows 0..n-1 of the Johnson result are machine 0 in start order, so column 1
                // gives the job order; the message prints if a machine-1 row appears there.
                seqence2[i][j] = subSch[j][1];
                if (subSch[j][0] > 0) {
                    System.out.println("error happen in johon4pfsp in CDS4PFSP");
                }
            }
        }

        //依次获取Cmax，选最优
        List<Task> optTasks = new ArrayList<>();
        int CMax = 0;
        // Each candidate order is scheduled on the full m-machine data, and its makespan is its
        // largest end time. A later candidate replaces the best only when strictly smaller, so
        // ties keep the earlier one.
        for (int i = 0; i < machQty - 1; i++) {
            int[] nowSeq = new int[jobQty];
            for (int j = 0; j < jobQty; j++) {
                nowSeq[j] = seqence2[i][j];
            }
            List<Task> nowTasks = getPFSPTasks(nowSeq, processTimes);
            //第一个seq，直接核算
            if (i == 0) {
                optTasks = nowTasks;
                for (Task t : optTasks) {
                    CMax = Math.max(CMax, t.endTime);
                }
            } else {
                int myCMax = 0;
                for (Task t : nowTasks) {
                    myCMax = Math.max(myCMax, t.endTime);
                }
                if (myCMax < CMax) {
                    optTasks = nowTasks;
                    CMax = myCMax;
                }
            }
        }

        //结果转化
        optTasks.sort(Comparator.comparingInt(Task::getMachId).thenComparingInt(Task::getStartTime));
        for (int i = 0; i < optTasks.size(); i++) {
            Task task = optTasks.get(i);
            sch[i][0] = task.machId;
            sch[i][1] = task.jobId;
            sch[i][2] = task.startTime;
            sch[i][3] = task.endTime;
        }
        return sch;
    }


    /**
     * gupta规则
     *
     * @param processTimes 工序处理时间 m*n
     * @return 调度 (m*n)*4, col1:机器ID，col2:工件ID，col3:开始时间，col4:结束时间
     */
    public int[][] gupta(int[][] processTimes) {
        int machQty = processTimes.length;
        int jobQty = processTimes[0].length;
        //计算C和min数组
        int[] C = new int[jobQty];
        int[] minTime = new int[jobQty];
        for (int j = 0; j < jobQty; j++) {
            // C is 1 when the first machine takes at least as long as the last machine, otherwise
            // -1.
            if (processTimes[0][j] >= processTimes[machQty - 1][j]) {
                C[j] = 1;
            } else {
                C[j] = -1;
            }
            // minTime is the smallest sum of two adjacent machine times, and reading row 1 here
            // needs at least two machines.
            minTime[j] = processTimes[0][j] + processTimes[1][j];
            for (int i = 1; i < machQty - 1; i++) {
                minTime[j] = Math.min(minTime[j], processTimes[i][j] + processTimes[i + 1][j]);
            }
            // Clamping to at least 1 keeps the division below from dividing by zero when adjacent
            // times are zero.
            minTime[j] = Math.max(minTime[j], 1);
        }

        //计算斜率
        List<Slope> slopeList = new ArrayList<>();
        for (int j = 0; j < jobQty; j++) {
            Slope objSlope = new Slope();
            objSlope.jobId = j;
            // Ascending order puts C=-1 jobs first, smallest minTime earliest (-1/2 before -1/7).
            // C=1 jobs follow, largest minTime earliest (1/7 before 1/2).
            objSlope.slope = C[j] * 1.0 / minTime[j];
            slopeList.add(objSlope);
        }
        //升序排序
        slopeList.sort(Comparator.comparingDouble(Slope::getSlope));
        //获取调度序列
        int[] sequence = new int[jobQty];
        for (int i = 0; i < jobQty; i++) {
            sequence[i] = slopeList.get(i).jobId;
        }

        //获取调度
        List<Task> optTasks = getPFSPTasks(sequence, processTimes);


        int[][] sch = new int[machQty * jobQty][4];

        optTasks.sort(Comparator.comparingInt(Task::getMachId).thenComparingInt(Task::getStartTime));
        for (int i = 0; i < optTasks.size(); i++) {
            Task task = optTasks.get(i);
            sch[i][0] = task.machId;
            sch[i][1] = task.jobId;
            sch[i][2] = task.startTime;
            sch[i][3] = task.endTime;
        }
        return sch;
    }

    /**
     * Rajendran和Aziz规则
     *
     * @param processTimes 工序处理时间 m*n
     * @return 调度 (m*n)*4, col1:机器ID，col2:工件ID，col3:开始时间，col4:结束时间
     */
    public int[][] RA(int[][] processTimes) {
        int machQty = processTimes.length;
        int jobQty = processTimes[0].length;
        int[][] sch = new int[machQty * jobQty][4];

        //获取两个作业执行时间ta和tb
        int[][] ptimes = new int[2][jobQty];
        for (int j = 0; j < jobQty; j++) {
            for (int i = 0; i < machQty; i++) {
                // For m=3 the first value weights machines 3, 2, 1 and the second weights them 1,
                // 2, 3.
                ptimes[0][j] += (machQty - i) * processTimes[i][j];
                ptimes[1][j] += (i + 1) * processTimes[i][j];
            }
        }

        //johnson规则获取序列
        int[][] midSch = johnson(ptimes);

        //生成排产方案
        int[] sequence = new int[jobQty];
        // The first n rows of the Johnson result are machine 0 in sequence order, so column 1
        // yields the job order.
        for (int j = 0; j < jobQty; j++) {
            sequence[j] = midSch[j][1];
        }
        List<Task> nowTasks = getPFSPTasks(sequence, processTimes);

        nowTasks.sort(Comparator.comparingInt(Task::getMachId).thenComparingInt(Task::getStartTime));
        for (int i = 0; i < nowTasks.size(); i++) {
            Task task = nowTasks.get(i);
            sch[i][0] = task.machId;
            sch[i][1] = task.jobId;
            sch[i][2] = task.startTime;
            sch[i][3] = task.endTime;
        }
        return sch;
    }


    /**
     * 根据sequence获取调度
     *
     * @param jobSeq 作业序列
     * @param pTimes m*n工序处理时间
     * @return 调度
     */
    List<Task> getPFSPTasks(int[] jobSeq, int[][] pTimes) {
        List<Task> taskList = new ArrayList<>();
        // The job count comes from pTimes, so jobSeq needs at least that many entries, each a
        // valid column index.
        int machQty = pTimes.length;
        int jobQty = pTimes[0].length;
        int[] jobCanStartTime = new int[jobQty];
        int[] machCanStartTime = new int[machQty];
        for (int i = 0; i < jobQty; i++) {
            int jobId = jobSeq[i];
            for (int j = 0; j < machQty; j++) {
                // Uses the same earliest-start rule as getPFSP2Tasks, but reads times from row j
                // of the m*n matrix, so any machine count works.
                int canStartTime = Math.max(jobCanStartTime[jobId], machCanStartTime[j]);
                int endTime = canStartTime + pTimes[j][jobId];
                Task tk1 = new Task();
                tk1.jobId = jobId;
                tk1.startTime = canStartTime;
                tk1.endTime = endTime;
                tk1.machId = j;
                taskList.add(tk1);
                jobCanStartTime[jobId] = endTime;
                machCanStartTime[j] = endTime;
            }
        }
        return taskList;
    }

    /**
     * Two-machine job: id is its column index, and p1time and p2time are its times on machines 0
     * and 1.
     */
    class Job {
        int id;
        int p1time;
        int p2time;

        public int getP1time() {
            return p1time;
        }

        public void setP1time(int p1time) {
            this.p1time = p1time;
        }

        public int getP2time() {
            return p2time;
        }

        public void setP2time(int p2time) {
            this.p2time = p2time;
        }
    }

    /**
     * One job's operation on one machine with its start and end; the getters feed the
     * machine-then-start sort used by every public rule.
     */
    class Task {
        int id;
        int jobId;
        int machId;
        int startTime;
        int endTime;

        public int getMachId() {
            return machId;
        }

        public void setMachId(int machId) {
            this.machId = machId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

    }

    /**
     * Pairs a job with the priority index that Palmer and Gupta sort on.
     */
    class Slope {
        int jobId;
        double slope;

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public double getSlope() {
            return slope;
        }

        @Override
        public String toString() {
            return "Slope [jobId=" + jobId + ", slope=" + slope + "]";
        }
    }

}
