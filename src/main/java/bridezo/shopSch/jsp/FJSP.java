/*
 * Interprets an m*n integer matrix as per-machine job orders, where row i is machine i and its
 * entries are 1-based job ids, resolved against process data through Scheduling helpers.
 * getCheckSequence marks which listed operations can be reached in a feasible order, and
 * getSchedule assigns start and end times to them. Both sweep the machines repeatedly, and a
 * machine advances only when its next job is due for exactly the operation its position holds. The
 * sweeps stop once every operation is placed or after twice the operation count.
 */
package bridezo.shopSch.jsp;

import bridezo.shopSch.Scheduling;

public class FJSP {
    /**
     * 约束检查,得到检查结果
     *
     * @param procData 工序数据
     * @param seq      调度序列 m*n
     * @return 约束检查结果 (m*n)*6, col0:mach-id col1:seq-pos col2:job-id col3:proc-id col4:proc-time col5:pass
     */
    public double[][] getCheckSequence(double[][] procData, int[][] seq) {
        int jobQty = seq[0].length;
        int procQty = seq.length;
        // Operations per job are taken to be the machine count, giving n*m rows.
        int machQty = seq.length;
        double[][] operation = new double[jobQty * procQty][6];
        double[][] ptimes = Scheduling.getProcTimes(procData);
        int[][] seqJobProcIds = Scheduling.getSeqJobProcIds(procData, seq);
        int idx = 0;
        for (int i = 0; i < machQty; i++) {
            for (int j = 0; j < jobQty; j++) {
                // Columns 0-3 hold the 1-based machine, position, job and operation. Column 4
                // reads the time by zero-based job and operation, and column 5 stays 0 until the
                // sweep marks the row.
                operation[idx][0] = i + 1;
                operation[idx][1] = j + 1;
                operation[idx][2] = seq[i][j];
                operation[idx][3] = seqJobProcIds[i][j] + 1;
                operation[idx][4] = ptimes[seq[i][j] - 1][seqJobProcIds[i][j]];
                idx++;
            }
        }
        int[] jobNextProcId = new int[jobQty];
        int[] machNextCol = new int[machQty];
        int finishQty = 0;
        int schRows = jobQty * procQty;
        //以机器安排为主体
        for (int loop = 0; finishQty < schRows && loop < schRows * 2; loop++) {
            for (int i = 0; i < machQty; i++) {
                if (machNextCol[i] < jobQty) {
                    int nowJobId = seq[i][machNextCol[i]] - 1;
                    int nowProcId = jobNextProcId[nowJobId];
                    // A machine moves on only when its next job has no earlier operation pending,
                    // which keeps each job's operations in order.
                    if (seqJobProcIds[i][machNextCol[i]] == nowProcId) {
                        // Every row matching this machine, job and operation is marked as passing.
                        for (double[] operation1 : operation) {
                            if (operation1[0] == i + 1 && operation1[2] == nowJobId + 1 && operation1[3] == nowProcId + 1) {
                                operation1[5] = 1;
                            }
                        }
                        jobNextProcId[nowJobId]++;
                        machNextCol[i]++;
                        finishQty++;
                    }
                }
            }
        }
        return operation;
    }

    /**
     * 解码成排产方案
     *
     * @param procData 工序数据
     * @param seq      调度序列 m*n
     * @return 排产方案 (m*n)*5, col0:job-id col1:mach-id col2:proc-id col3:startTime col4:endTime
     */
    public double[][] getSchedule(double[][] procData, int[][] seq) {
        int jobQty = seq[0].length;
        int procQty = seq.length;
        int machQty = seq.length;
        double[][] schedule = new double[jobQty * procQty][5];
        double[][] ptimes = Scheduling.getProcTimes(procData);
        int[][] seqJobProcIds = Scheduling.getSeqJobProcIds(procData, seq);
        int[] jobNextProcId = new int[jobQty];
        int[] machNextCol = new int[machQty];
        double[] jobCanStartTime = new double[jobQty];
        double[] machCanStartTime = new double[machQty];
        int finishQty = 0;
        int schRows = jobQty * procQty;
        //以机器安排为主体
        for (int loop = 0; finishQty < schRows && loop < schRows * 2; loop++) {
            for (int i = 0; i < machQty; i++) {
                if (machNextCol[i] < jobQty) {
                    int nowJobId = seq[i][machNextCol[i]] - 1;
                    int nowProcId = jobNextProcId[nowJobId];
                    if (seqJobProcIds[i][machNextCol[i]] == nowProcId) {
                        // Start is the later of the job's and the machine's release. Example: job
                        // free at 5 and machine at 3 give start 5, and with time 2 the end is 7.
                        double startTimes = Math.max(jobCanStartTime[nowJobId], machCanStartTime[i]);
                        double endTimes = startTimes + ptimes[nowJobId][nowProcId];
                        schedule[finishQty][0] = nowJobId + 1;
                        schedule[finishQty][1] = i + 1;
                        schedule[finishQty][2] = nowProcId + 1;
                        schedule[finishQty][3] = startTimes;
                        schedule[finishQty][4] = endTimes;
                        jobCanStartTime[nowJobId] = endTimes;
                        machCanStartTime[i] = endTimes;
                        jobNextProcId[nowJobId]++;
                        machNextCol[i]++;
                        finishQty++;
                    }
                }
            }
        }
        return schedule;
    }


}
