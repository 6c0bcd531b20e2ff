package bridezo.shopSch;

import bridezo.common.EasyMath;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Objective values of a schedule. A schedule row is jobId, machId, procId, startTime, endTime
 * (ids 1-based), with the due time in column 5 and the release time in column 6 where present.
 */
public class Schedule {
    /** system property with the JDBC URL of the series database */
    public static final String DB_URL_PROPERTY = "bridezo.db.url";
    /** default: an H2 file database in the working folder */
    public static final String DEFAULT_DB_URL = "jdbc:h2:./bridezo";

    /** Cmax: the largest end time */
    public static double getMaxFinishTime(double[][] sch){
        double cmax = 0;
        for(double[] row : sch){
            cmax = Math.max(cmax, row[4]);
        }
        return cmax;
    }

    /** the sum over jobs of each job's completion time */
    public static double getTotalFinishTime(double[][] sch){
        return EasyMath.sum(getJobFinishTimes(sch));
    }

    /** the largest job lateness (completion minus due time, column 5); it can be negative */
    public static double getMaxLateTime(double[][] sch){
        double[] lateTimes = getJobLateTimes(sch);
        double maxLate = -Double.MAX_VALUE;
        for(int i=1;i<lateTimes.length;i++){
            maxLate = Math.max(maxLate, lateTimes[i]);
        }
        return maxLate;
    }

    /** the sum over jobs of completion minus due time */
    public static double getSumLateTime(double[][] sch){
        return EasyMath.sum(getJobLateTimes(sch));
    }

    public static int getMaxJobId(double[][] sch){
        int maxId = 0;
        for(double[] row : sch){
            maxId = Math.max(maxId, (int)row[0]);
        }
        return maxId;
    }

    public static int getMaxMachId(double[][] sch){
        int maxId = 0;
        for(double[] row : sch){
            maxId = Math.max(maxId, (int)row[1]);
        }
        return maxId;
    }

    /** {Cmax, Isum}: Isum sums each machine's last end less its busy time */
    public static double[] getCmaxIsumTime(double[][] sch){
        int machQty = getMaxMachId(sch);
        double[] lastEnd = new double[machQty+1];
        double[] busyTime = new double[machQty+1];
        for(double[] row : sch){
            int machId = (int)row[1];
            lastEnd[machId] = Math.max(lastEnd[machId], row[4]);
            busyTime[machId] += row[4]-row[3];
        }
        double isum = 0;
        for(int m=1;m<=machQty;m++){
            isum += lastEnd[m]-busyTime[m];
        }
        return new double[]{getMaxFinishTime(sch), isum};
    }

    /** store the series rows (round, solution number, objective 1, objective 2) of a user,
     * replacing that user's earlier rows; the JDBC URL is the system property bridezo.db.url */
    public static void optMooSeriesInDB(double[][] optSeries, String userId){
        String url = System.getProperty(DB_URL_PROPERTY, DEFAULT_DB_URL);
        try(Connection conn = DriverManager.getConnection(url)){
            conn.setAutoCommit(false);
            try(Statement st = conn.createStatement()){
                st.executeUpdate("CREATE TABLE IF NOT EXISTS moo_series (user_id VARCHAR(64), round_no INT,"
                        + " solution_no INT, obj1 DOUBLE PRECISION, obj2 DOUBLE PRECISION)");
            }
            try(PreparedStatement del = conn.prepareStatement("DELETE FROM moo_series WHERE user_id = ?")){
                del.setString(1, userId);
                del.executeUpdate();
            }
            try(PreparedStatement ins = conn.prepareStatement(
                    "INSERT INTO moo_series (user_id, round_no, solution_no, obj1, obj2) VALUES (?, ?, ?, ?, ?)")){
                for(double[] row : optSeries){
                    ins.setString(1, userId);
                    ins.setInt(2, (int)row[0]);
                    ins.setInt(3, (int)row[1]);
                    ins.setDouble(4, row[2]);
                    ins.setDouble(5, row[3]);
                    ins.addBatch();
                }
                ins.executeBatch();
            }
            conn.commit();
        }catch(SQLException e){
            throw new IllegalStateException("cannot store the optimisation series in " + url, e);
        }
    }

    /** completion time by job id (index 0 unused) */
    private static double[] getJobFinishTimes(double[][] sch){
        double[] finishTimes = new double[getMaxJobId(sch)+1];
        for(double[] row : sch){
            finishTimes[(int)row[0]] = Math.max(finishTimes[(int)row[0]], row[4]);
        }
        return finishTimes;
    }

    /** completion minus due time by job id (index 0 stays 0) */
    private static double[] getJobLateTimes(double[][] sch){
        double[] lateTimes = getJobFinishTimes(sch);
        double[] dueTimes = new double[lateTimes.length];
        for(double[] row : sch){
            dueTimes[(int)row[0]] = row[5];
        }
        for(int i=1;i<lateTimes.length;i++){
            lateTimes[i] -= dueTimes[i];
        }
        return lateTimes;
    }
}
