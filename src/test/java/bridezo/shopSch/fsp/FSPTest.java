/*
 * Checks the permutation flow-shop decoders and constructive rules against hand-worked numbers.
 * Schedule rows hold the job in column 0 and the machine in column 1, with start and finish in
 * columns 3 and 4. A due date is added in column 5 and a release time in column 6 when given.
 * sequenceOf recovers the job order, and most tests compare that order and the makespan.
 */
package bridezo.shopSch.fsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import bridezo.shopSch.Schedule;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class FSPTest {
    // rows are jobs, columns machines
    static final double[][] PTIMES = {{5, 3, 6}, {2, 7, 4}, {8, 2, 5}};
    final FSP fsp = new FSP();

    /** the job order read off the rows of machine 1 */
    static int[] sequenceOf(double[][] sch) {
        // Keeps the machine-1 rows and orders them by start time, which yields the permutation the
        // schedule was built from.
        return Arrays.stream(sch).filter(r -> r[1] == 1)
                .sorted((a, b) -> Double.compare(a[3], b[3])).mapToInt(r -> (int) r[0]).toArray();
    }

    @Test
    void decodesPermutationSchedules() {
        double[][] two = {{3, 2}, {1, 4}};
        double[][] sch = fsp.getPFMsch(two, new int[]{1, 2});
        // Job 1 runs 0-3 on machine 1 and 3-5 on machine 2. Job 2 takes machine 1 at 3-4, then
        // waits for machine 2 until 5 and ends at 9.
        assertArrayEquals(new double[]{1, 1, 1, 0, 3}, sch[0]);
        assertArrayEquals(new double[]{1, 2, 2, 3, 5}, sch[1]);
        assertArrayEquals(new double[]{2, 1, 1, 3, 4}, sch[2]);
        assertArrayEquals(new double[]{2, 2, 2, 5, 9}, sch[3]);

        double[][] due = fsp.getPFMsch(two, new int[]{2, 1}, new double[]{6, 8});
        assertArrayEquals(new double[]{2, 2, 2, 1, 5, 8}, due[1]);
        assertArrayEquals(new double[]{1, 2, 2, 5, 7, 6}, due[3]);
        assertEquals(1, Schedule.getMaxLateTime(due));       // job 1: 7-6, job 2: 5-8
        assertEquals(-2, Schedule.getSumLateTime(due));
        assertEquals(12, Schedule.getTotalFinishTime(due));

        // Job 1 is released at 4, so it starts there and job 2 follows on machine 1 at 7. Column 6
        // keeps each release, and column 5 stays 0 without due dates.
        double[][] rel = fsp.getPFMSchRelease(two, new int[]{1, 2}, new double[]{4, 0});
        assertArrayEquals(new double[]{1, 1, 1, 4, 7, 0, 4}, rel[0]);
        assertArrayEquals(new double[]{2, 2, 2, 9, 13, 0, 0}, rel[3]);

        double[][] relDue = fsp.getPFMSchRelease(two, new int[]{2, 1}, new double[]{0, 2}, new double[]{6, 8});
        assertArrayEquals(new double[]{2, 1, 1, 2, 3, 8, 2}, relDue[0]);
        assertArrayEquals(new double[]{1, 2, 2, 7, 9, 6, 0}, relDue[3]);
        // Job 2 runs 2-3 and 3-7, and job 1 runs 3-6 and 7-9 against due 6, so lateness 3 is the
        // largest.
        assertEquals(3, Schedule.getMaxLateTime(relDue));
    }

    @Test
    void twoMachineRulesAgreeWithJohnson() {
        // Johnson puts (1,2) before (4,5): Cmax 10, the other order gives 11
        double[][] johnson = fsp.optPFMschByJohnson(new double[]{4, 1}, new double[]{5, 2});
        assertArrayEquals(new int[]{2, 1}, sequenceOf(johnson));
        assertEquals(10, Schedule.getMaxFinishTime(johnson));

        // Here the input rows are machines, not jobs. The last row's column 3 reaches the Johnson
        // makespan 10.
        int[][] ra = new Rules4PFSP().RA(new int[][]{{4, 1}, {5, 2}});
        assertEquals(1, ra[0][1]);                 // 0-based job ids, machine 0 first
        assertEquals(0, ra[1][1]);
        assertEquals(10, ra[ra.length - 1][3]);
    }

    @Test
    void heuristicRulesOnThreeMachines() {
        // Palmer slopes 2, 4, -6; Gupta keys -1/8, -1/9, 1/7; CDS keeps its first Johnson order
        double[][] palmer = fsp.optPFMschByPalmer(PTIMES);
        assertArrayEquals(new int[]{2, 1, 3}, sequenceOf(palmer));
        double[][] gupta = fsp.optPFMschByGupta(PTIMES);
        assertArrayEquals(new int[]{1, 2, 3}, sequenceOf(gupta));
        double[][] cds = fsp.optPFMschByCDS(PTIMES);
        assertArrayEquals(new int[]{2, 1, 3}, sequenceOf(cds));
        for (double[][] sch : new double[][][]{palmer, gupta, cds}) {
            // All three orders reach makespan 24, and each schedule has one row per job and
            // machine, 3 × 3 = 9.
            assertEquals(24, Schedule.getMaxFinishTime(sch));
            assertEquals(9, sch.length);
        }
        // RA weights 3,2,1 and 1,2,3 give the Johnson times (27,24,33) and (29,28,27)
        int[][] ra = new Rules4PFSP().RA(new int[][]{{5, 2, 8}, {3, 7, 2}, {6, 4, 5}});
        assertArrayEquals(new int[]{1, 0, 2}, new int[]{ra[0][1], ra[1][1], ra[2][1]});
    }

    @Test
    void dispatchingRules() {
        double[] due = {20, 15, 5};
        double[][] edd = fsp.optPFMschByEDD(PTIMES, due);
        assertArrayEquals(new int[]{3, 2, 1}, sequenceOf(edd));
        // Rows come grouped by job in sequence order, so row 0 is job 3 with due 5.
        assertEquals(5, edd[0][5]);
        // job sums 14, 13, 15
        assertArrayEquals(new int[]{2, 1, 3}, sequenceOf(fsp.optPFMschBySPT(PTIMES, due)));
        double[][] lpt = fsp.optPFMschByLPT(PTIMES, due);
        assertArrayEquals(new int[]{3, 1, 2}, sequenceOf(lpt));
        // Rows 3 to 5 belong to the second job in sequence, job 1, whose due is 20.
        assertEquals(20, lpt[3][5]);
    }

    @Test
    void nehInsertsByLargestSum() {
        // order 3,1,2: (1,3) beats (3,1) 20 to 22, then job 2 goes first (24)
        double[][] neh = FSP.optPFMCmaxByNEH(PTIMES);
        assertArrayEquals(new int[]{2, 1, 3}, sequenceOf(neh));
        assertEquals(24, Schedule.getMaxFinishTime(neh));
    }
}
