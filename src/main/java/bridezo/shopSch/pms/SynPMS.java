package bridezo.shopSch.pms;

/** Identical parallel machine scheduling (PMS) with release times. */
public class SynPMS {

    /**
     * 单阶段平行机调度：按序列依次把作业排到最早空闲的机器上
     * @param ptimes 加工时间
     * @param seq 作业序列，编号从1开始
     * @param machQty 机器数量
     * @param rtimes 释放时间
     * @return 按序列一行一个作业: jobId, machId, 0, startTime, endTime
     */
    public double[][] getSingleStageSynPMSch(double[] ptimes, int[] seq, int machQty, double[] rtimes){
        double[] machCanStartTime = new double[machQty];
        double[][] schedule = new double[seq.length][5];
        for(int i=0;i<seq.length;i++){
            int jobId = seq[i]-1;
            // the machine free first, the lowest id on ties
            int machId = 0;
            for(int m=1;m<machQty;m++){
                if(machCanStartTime[m] < machCanStartTime[machId]){
                    machId = m;
                }
            }
            double startTime = Math.max(machCanStartTime[machId], rtimes[jobId]);
            double endTime = startTime + ptimes[jobId];
            schedule[i][0] = jobId+1;
            schedule[i][1] = machId+1;
            schedule[i][2] = 0; // single stage: no process id
            schedule[i][3] = startTime;
            schedule[i][4] = endTime;
            machCanStartTime[machId] = endTime;
        }
        return schedule;
    }
}
