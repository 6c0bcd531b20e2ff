/*
 * Tests the multi-objective parallel-machine scheduler with release times, which trades makespan
 * against total idle time. Its schedules stack one block of job rows per archive plan, with the
 * plan number in column 5. checkRun verifies that every plan is feasible and that no plan
 * dominates or repeats another. It then reads the moo_series rows for the user from an in-memory
 * H2 database and checks that the last round logged equals the returned archive. PmsCheck parsing
 * is tested last.
 */
package bridezo.shopSch.pms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridezo.shopSch.Schedule;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MooPMSTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
     * rows written during a run stay readable.
     */
    static final String DB_URL = "jdbc:h2:mem:moopms;DB_CLOSE_DELAY=-1";
    static final double[] PTIMES = {4, 6, 3, 5, 2, 7, 3};
    static final double[] RTIMES = {0, 2, 0, 5, 1, 3, 9};
    static final int MACH_QTY = 3;
    final MooPMS moo = new MooPMS();

    @BeforeAll
    static void pointTheSeriesAtMemory() {
        // Runs once before any test, so every run sees this database address.
        System.setProperty(Schedule.DB_URL_PROPERTY, DB_URL);
    }

    @Test
    void stacksTheSchedulesOfTheArchive() {
        // Plan 1, order 1,2,3: job 1 machine 1 at 0-4, job 2 (release 2) machine 2 at 2-8, job 3
        // machine 1 at 4-7. Plan 2, order 3,2,1: job 3 at 0-3, job 2 at 2-8, job 1 at 3-7.
        double[][] sch = moo.getMooSchedule(new double[]{4, 6, 3}, new double[]{0, 2, 0}, 2, new int[][]{{1, 2, 3}, {3, 2, 1}});
        assertArrayEquals(new double[][]{{1, 1, 0, 0, 4, 1}, {2, 2, 0, 2, 8, 1}, {3, 1, 0, 4, 7, 1},
                {3, 1, 0, 0, 3, 2}, {2, 2, 0, 2, 8, 2}, {1, 1, 0, 3, 7, 2}}, sch);
        // machine 1 busy 0-7, machine 2 idle until 2
        assertArrayEquals(new double[]{8, 2}, Schedule.getCmaxIsumTime(Arrays.copyOf(sch, 3)));
    }

    @Test
    void annealingReturnsANonDominatedArchive() throws Exception {
        double[][] sch = moo.optSynRjCmaxIsumBySA(PTIMES, RTIMES, MACH_QTY, new double[]{0.95, 10, 8, 4}, "planner");
        List<double[]> series = checkRun(sch, "planner");
        // The series starts at round 0, solution 0, and no logged solution has makespan 0.
        assertArrayEquals(new double[]{0, 0}, Arrays.copyOf(series.get(0), 2));
        assertEquals(0, series.stream().filter(row -> row[2] == 0).count());
    }

    @Test
    void geneticAlgorithmReturnsANonDominatedArchive() throws Exception {
        checkRun(moo.optSynRjCmaxIsumByGA(PTIMES, RTIMES, MACH_QTY, new double[]{8, 10, 0.8, 0.3, 4}, "planner"), "planner");
    }

    @Test
    void antColonyReturnsANonDominatedArchive() throws Exception {
        List<double[]> series = checkRun(moo.optSynRjCmaxIsumByACO(PTIMES, RTIMES, MACH_QTY, new double[]{0.3, 10, 8, 4}, "ants"), "ants");
        assertTrue(series.get(series.size() - 1)[0] >= 1);

        // with rho 1 the pheromone holds only the chosen row, so from the second round on every
        // route repeats it and each run ends by the stall limit of 5; a random search goes past
        // round 6 in about 5 of 6 runs, so three runs all but always catch it
        double[] ptimes = new double[30], rtimes = new double[30];
        for (int j = 0; j < 30; j++) {
            // Gives times 1 to 29 and distinct releases in 0 to 30; for example, job 1 has time 18
            // and release 13.
            ptimes[j] = 1 + j * 17 % 29;
            rtimes[j] = j * 13 % 31;
        }
        for (int run = 0; run < 3; run++) {
            moo.optSynRjCmaxIsumByACO(ptimes, rtimes, 5, new double[]{1, 2, 60, 5}, "learner");
            List<double[]> learned = series("learner");
            assertTrue(learned.get(learned.size() - 1)[0] <= 6, "last round " + learned.get(learned.size() - 1)[0]);
        }
    }

    /** checks each plan of sch and that the user's series rows belong to this run; returns them */
    static List<double[]> checkRun(double[][] sch, String userId) throws Exception {
        // The plan count is read from the last row's plan number, so plans must be numbered 1
        // upward in row order.
        int planQty = (int) sch[sch.length - 1][5];
        assertEquals(planQty * PTIMES.length, sch.length);
        double[][] objectives = new double[planQty][];
        for (int k = 0; k < planQty; k++) {
            double[][] plan = Arrays.copyOfRange(sch, k * PTIMES.length, (k + 1) * PTIMES.length);
            boolean[] seen = new boolean[PTIMES.length];
            // Within a plan each job appears once, on a machine from 1 to MACH_QTY, no earlier
            // than its release, and for exactly its processing time.
            for (double[] row : plan) {
                int job = (int) row[0] - 1;
                assertFalse(seen[job]);
                seen[job] = true;
                assertEquals(k + 1, row[5]);
                assertTrue(row[1] >= 1 && row[1] <= MACH_QTY);
                assertTrue(row[3] >= RTIMES[job]);
                assertEquals(PTIMES[job], row[4] - row[3]);
                for (double[] other : plan) {
                    // Rows on one machine must not overlap, though one may start exactly when
                    // another ends.
                    assertTrue(other == row || other[1] != row[1] || other[4] <= row[3] || other[3] >= row[4]);
                }
            }
            objectives[k] = Schedule.getCmaxIsumTime(plan);
        }
        for (double[] a : objectives) {
            for (double[] b : objectives) {
                // Each pair of distinct plans must be worse each way on some objective. For
                // example, (8,2) and (7,3) pass, while an equal pair fails.
                assertTrue(a == b || a[0] > b[0] || a[1] > b[1], "one plan dominates or repeats another");
            }
        }

        List<double[]> series = series(userId);
        // rounds run 0, 1, 2 ... with the solutions of a round numbered once each
        double round = 0, solution = -1;
        for (double[] row : series) {
            // A row either continues the round with a larger solution number or opens the next
            // round. Starting at -1 lets round 0 begin with solution 0.
            assertTrue(row[0] == round && row[1] > solution || row[0] == round + 1, "series row " + Arrays.toString(row));
            round = row[0];
            solution = row[1];
        }
        // the last round logged is the archive that was returned
        List<double[]> lastRound = new ArrayList<>();
        for (double[] row : series) {
            if (row[0] == round) {
                lastRound.add(new double[]{row[2], row[3]});
            }
        }
        // The last round's rows are in solution order, so their Cmax and Isum pairs must match the
        // plans' objectives in plan order.
        assertArrayEquals(objectives, lastRound.toArray(new double[0][]));
        return series;
    }

    /** the user's series rows (round, solution, Cmax, Isum) in round and solution order */
    static List<double[]> series(String userId) throws Exception {
        List<double[]> series = new ArrayList<>();
        try (Connection conn = DriverManager.getConnection(DB_URL);
             PreparedStatement st = conn.prepareStatement(
                     "SELECT round_no, solution_no, obj1, obj2 FROM moo_series WHERE user_id = ? ORDER BY round_no, solution_no")) {
            st.setString(1, userId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    series.add(new double[]{rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getDouble(4)});
                }
            }
        }
        return series;
    }

    @Test
    void checksPmsInput() {
        PmsCheck good = new PmsCheck();
        // Leading, trailing and doubled spaces still parse to three values.
        assertTrue(good.checkInputDataRelease("u1", " 4 6  3 ", "0 2 1"));
        assertArrayEquals(new double[]{4, 6, 3}, good.procTimes);
        assertArrayEquals(new double[]{0, 2, 1}, good.releaseTimes);

        PmsCheck notLogin = new PmsCheck();
        assertFalse(notLogin.checkInputData(null, "4 6"));
        assertEquals("notLogin", notLogin.answer);
        PmsCheck negative = new PmsCheck();
        assertFalse(negative.checkInputData("u1", "4 -6"));
        assertEquals("加工时间不能为负数", negative.answer);
        PmsCheck text = new PmsCheck();
        assertFalse(text.checkInputData("u1", "4 six"));
        assertEquals("输入的加工时间数据有误，有非数字的字符！", text.answer);
        PmsCheck noTimes = new PmsCheck();
        assertFalse(noTimes.checkInputData("u1", null));
        assertEquals("加工时间数据不能为空，", noTimes.answer);
        PmsCheck noRelease = new PmsCheck();
        assertFalse(noRelease.checkInputDataRelease("u1", "4 6", null));
        assertEquals("释放时间数据不能为空，", noRelease.answer);
        PmsCheck releaseNegative = new PmsCheck();
        assertFalse(releaseNegative.checkInputDataRelease("u1", "4 6", "0 -2"));
        assertEquals("释放时间不能为负数", releaseNegative.answer);
        PmsCheck releaseText = new PmsCheck();
        assertFalse(releaseText.checkInputDataRelease("u1", "4 6", "0 x"));
        assertEquals("输入的释放时间数据有误，有非数字的字符！", releaseText.answer);
        PmsCheck releaseLength = new PmsCheck();
        // One release time for two jobs is rejected.
        assertFalse(releaseLength.checkInputDataRelease("u1", "4 6", "0"));
        assertEquals("释放时间长度同作业数量不相等", releaseLength.answer);
    }
}
