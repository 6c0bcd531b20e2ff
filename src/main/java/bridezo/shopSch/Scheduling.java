package bridezo.shopSch;

/** Helpers over job-shop process data: a row a job, alternating a 1-based machine id and a process time. */
public class Scheduling {

    /** process times [job][operation], the odd columns of procData */
    public static double[][] getProcTimes(double[][] procData){
        int jobQty = procData.length, procQty = procData[0].length/2;
        double[][] ptimes = new double[jobQty][procQty];
        for(int i=0;i<jobQty;i++){
            for(int j=0;j<procQty;j++){
                ptimes[i][j] = procData[i][2*j+1];
            }
        }
        return ptimes;
    }

    /** for each cell of seq (seq[m][p] is the 1-based job at position p on machine m+1), the
     * 0-based operation index of that job that runs on machine m+1; -1 when it has none */
    public static int[][] getSeqJobProcIds(double[][] procData, int[][] seq){
        int[][] procIds = new int[seq.length][];
        for(int m=0;m<seq.length;m++){
            procIds[m] = new int[seq[m].length];
            for(int p=0;p<seq[m].length;p++){
                double[] jobData = procData[seq[m][p]-1];
                procIds[m][p] = -1;
                for(int k=jobData.length/2-1;k>=0;k--){
                    if(jobData[2*k] == m+1){
                        procIds[m][p] = k;
                    }
                }
            }
        }
        return procIds;
    }
}
