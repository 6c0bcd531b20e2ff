/*
 * Runs the FSP metaheuristics (PSO, ACO, TLBO, GA, SA and the parameterised NEH entry) on five
 * jobs and three machines under six objectives. The objectives are makespan, total completion,
 * maximum and total lateness against DUE, and makespan and maximum lateness with RELEASE times.
 * For each run it checks that the machine-1 order is a permutation and that the matching decoder
 * rebuilds the returned schedule from it. It also checks that the series has one row per
 * generation, never worsens, and ends at the schedule's objective. A last test uses identical jobs
 * to check the stall limit.
 */
package bridezo.shopSch.fsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridezo.shopSch.SchOptResult;
import bridezo.shopSch.Schedule;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class FSPOptimiserTest {
    static final double[][] PTIMES = {{5, 3, 6}, {2, 7, 4}, {8, 2, 5}, {4, 6, 1}, {3, 3, 7}};
    static final double[] DUE = {12, 9, 30, 20, 15};
    static final double[] RELEASE = {0, 6, 2, 0, 4};
    /**
     * Identical jobs make every order equal: on two machines the second machine ends at 2+3+3+3 =
     * 11.
     */
    static final double[][] SAME = {{2, 3}, {2, 3}, {2, 3}};
    final FSP fsp = new FSP();

    /** one of the six objective variants of an algorithm */
    interface Variant {
        SchOptResult run(double[][] ptimes, double[] params);
    }

    /**
     * Any name other than the four listed falls through to SA, and each array's order fixes the
     * index v that objective and decode switch on.
     */
    Variant[] sixVariants(String algorithm) {
        switch (algorithm) {
            case "PSO": return new Variant[]{fsp::optPFMCmaxByPSO, fsp::optPFMCtotalByPSO,
                    (p, a) -> fsp.optPFMLmaxByPSO(p, a, DUE), (p, a) -> fsp.optPFMLtotalByPSO(p, a, DUE),
                    (p, a) -> fsp.optPFMRjCmaxByPSO(p, a, RELEASE), (p, a) -> fsp.optPFMRjLmaxByPSO(p, a, RELEASE, DUE)};
            case "ACO": return new Variant[]{fsp::optPFMCmaxByACO, fsp::optPFMCtotalByACO,
                    (p, a) -> fsp.optPFMLmaxByACO(p, a, DUE), (p, a) -> fsp.optPFMLtotalByACO(p, a, DUE),
                    (p, a) -> fsp.optPFMRjCmaxByACO(p, a, RELEASE), (p, a) -> fsp.optPFMRjLmaxByACO(p, a, RELEASE, DUE)};
            case "TLBO": return new Variant[]{fsp::optPFMCmaxByTLBO, fsp::optPFMCtotalByTLBO,
                    (p, a) -> fsp.optPFMLmaxByTLBO(p, a, DUE), (p, a) -> fsp.optPFMLtotalByTLBO(p, a, DUE),
                    (p, a) -> fsp.optPFMRjCmaxByTLBO(p, a, RELEASE), (p, a) -> fsp.optPFMRjLmaxByTLBO(p, a, RELEASE, DUE)};
            case "GA": return new Variant[]{fsp::optPFMCmaxByGA, fsp::optPFMCtotalByGA,
                    (p, a) -> fsp.optPFMLmaxByGA(p, a, DUE), (p, a) -> fsp.optPFMLtotalByGA(p, a, DUE),
                    (p, a) -> fsp.optPFMRjCmaxByGA(p, a, RELEASE), (p, a) -> fsp.optPFMRjLmaxByGA(p, a, RELEASE, DUE)};
            default: return new Variant[]{fsp::optPFMCmaxBySA, fsp::optPFMCtotalBySA,
                    (p, a) -> fsp.optPFMLmaxBySA(p, a, DUE), (p, a) -> fsp.optPFMLtotalBySA(p, a, DUE),
                    (p, a) -> fsp.optPFMRjCmaxBySA(p, a, RELEASE), (p, a) -> fsp.optPFMRjLmaxBySA(p, a, RELEASE, DUE)};
        }
    }

    /** the objective of each variant, in the order of sixVariants */
    static double objective(int variant, double[][] sch) {
        // Variants 2 and 5 share maximum lateness, and 0 and 4 fall to the makespan.
        switch (variant) {
            case 1: return Schedule.getTotalFinishTime(sch);
            case 2: case 5: return Schedule.getMaxLateTime(sch);
            case 3: return Schedule.getSumLateTime(sch);
            default: return Schedule.getMaxFinishTime(sch);
        }
    }

    /** the schedule that the variant's own decoder gives for seq */
    double[][] decode(int variant, int[] seq) {
        switch (variant) {
            case 0: case 1: return fsp.getPFMsch(PTIMES, seq);
            case 2: case 3: return fsp.getPFMsch(PTIMES, seq, DUE);
            case 4: return fsp.getPFMSchRelease(PTIMES, seq, RELEASE);
            default: return fsp.getPFMSchRelease(PTIMES, seq, RELEASE, DUE);
        }
    }

    /** rows of the series that the search filled: column 0 is the generation */
    static int filledRows(double[][] optSeries) {
        int rows = 0;
        // Counts leading rows whose column 0 equals their own index, so a later row still holding
        // 0 in column 0 ends the count there.
        while (rows < optSeries.length && optSeries[rows][0] == rows) {
            rows++;
        }
        return rows;
    }

    void checkSixObjectives(String algorithm, double[] params, int generations) {
        Variant[] variants = sixVariants(algorithm);
        for (int v = 0; v < 6; v++) {
            SchOptResult result = variants[v].run(PTIMES, params);
            int[] seq = FSPTest.sequenceOf(result.schedule);
            int[] sorted = seq.clone();
            Arrays.sort(sorted);
            assertArrayEquals(new int[]{1, 2, 3, 4, 5}, sorted, algorithm + " variant " + v);
            // The schedule rebuilt from the sequence read off machine 1 must equal the whole
            // returned schedule, row for row.
            assertArrayEquals(decode(v, seq), result.schedule, algorithm + " variant " + v);
            double[][] series = result.optSeries;
            assertEquals(generations, filledRows(series), algorithm + " variant " + v);
            for (int i = 1; i < generations; i++) {
                // Column 1 may stay level between generations but never rise.
                assertTrue(series[i][1] <= series[i - 1][1], algorithm + " variant " + v + " row " + i);
            }
            assertEquals(series[generations - 1][1], objective(v, result.schedule), 1e-9, algorithm + " variant " + v);
        }
    }

    @Test
    void psoOptimisesSixObjectives() {
        // In every array the 6 matches the expected six filled rows and the final 100 is far above
        // it. The stall test swaps in 50 and 3 and then expects three rows. The GA array puts its
        // 6 first.
        checkSixObjectives("PSO", new double[]{0.7, 1.5, 1.5, 8, 6, 100}, 6);
    }

    @Test
    void acoOptimisesSixObjectives() {
        checkSixObjectives("ACO", new double[]{0.3, 8, 6, 100}, 6);
    }

    @Test
    void tlboOptimisesSixObjectives() {
        checkSixObjectives("TLBO", new double[]{8, 6, 100}, 6);
    }

    @Test
    void gaOptimisesSixObjectives() {
        checkSixObjectives("GA", new double[]{6, 10, 0.8, 0.3, 100}, 6);
    }

    @Test
    void saOptimisesSixObjectives() {
        checkSixObjectives("SA", new double[]{0.95, 10, 6, 100}, 6);
    }

    @Test
    void nehParamsRunsTheAntColony() {
        // The parameters have the ACO layout, and only the makespan objective is checked.
        SchOptResult result = fsp.optPFMCmaxByNEH(PTIMES, new double[]{0.3, 8, 6, 100});
        int[] seq = FSPTest.sequenceOf(result.schedule);
        assertArrayEquals(fsp.getPFMsch(PTIMES, seq), result.schedule);
        assertEquals(6, filledRows(result.optSeries));
        assertEquals(result.optSeries[5][1], Schedule.getMaxFinishTime(result.schedule));
    }

    @Test
    void searchesStopAtTheStallLimit() {
        // every order of equal jobs has the same objective, so no generation improves
        double[][][] series = {
                fsp.optPFMCmaxByPSO(SAME, new double[]{0.7, 1.5, 1.5, 4, 50, 3}).optSeries,
                fsp.optPFMCmaxByACO(SAME, new double[]{0.3, 4, 50, 3}).optSeries,
                fsp.optPFMCmaxByNEH(SAME, new double[]{0.3, 4, 50, 3}).optSeries,
                fsp.optPFMCmaxByTLBO(SAME, new double[]{4, 50, 3}).optSeries,
                fsp.optPFMCmaxByGA(SAME, new double[]{50, 6, 0.8, 0.3, 3}).optSeries,
                fsp.optPFMCmaxBySA(SAME, new double[]{0.95, 5, 50, 3}).optSeries};
        // Each search fills exactly three rows, matching the final parameter 3 rather than the 50
        // allowed, and row 2 still holds makespan 11.
        for (double[][] s : series) {
            assertEquals(3, filledRows(s));
            assertEquals(11, s[2][1]);
        }
    }
}
