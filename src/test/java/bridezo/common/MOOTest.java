/*
 * Checks the multi-objective helpers on seven points, each an id plus two objectives where lower
 * is better. It covers the non-dominated filter, front ranking, crowding distance per front, and
 * sorting by rank and then by distance.
 */
package bridezo.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MOOTest {
    // id, objective 1, objective 2
    static final double[][] FITS = {{0, 1, 9}, {1, 4, 4}, {2, 5, 5}, {3, 4, 4}, {4, 9, 1}, {5, 6, 6}, {6, 2, 7}};

    @Test
    void nonDominatedSetKeepsTheFirstCopyOfAPoint() {
        // (4,4) occurs at rows 1 and 3, and the simple filter flags only row 1, so a repeat after
        // the first copy is not marked non-dominated.
        assertArrayEquals(new int[]{1, 1, 0, 0, 1, 0, 1}, MOO.getNonDominatedSetSimple(FITS));
        double[][] set = MOO.getNonDominatedSet(FITS);
        assertArrayEquals(new double[][]{{0, 1, 9}, {1, 4, 4}, {4, 9, 1}, {6, 2, 7}}, set);
    }

    @Test
    void ranksFrontsAndCrowdingDistances() {
        int[][] ranks = MOO.getNonDominatedRank(FITS);
        // equal points share a front; (5,5) comes after (4,4), (6,6) after (5,5)
        assertArrayEquals(new int[][]{{0, 1}, {1, 1}, {3, 1}, {4, 1}, {6, 1}, {2, 2}, {5, 3}}, ranks);

        double[][] cd = MOO.allRankCrowdDistance(FITS, ranks);
        // front 1 sorted on objective 1: 1, 2, 4, 4, 9 (span 8); on objective 2: 1, 4, 4, 7, 9
        assertEquals(Double.POSITIVE_INFINITY, cd[0][2]);
        assertEquals(Double.POSITIVE_INFINITY, cd[3][2]);
        assertEquals(3 / 8.0 + 5 / 8.0, cd[4][2], 1e-12);   // row 6: (2,7)
        assertEquals(2 / 8.0 + 3 / 8.0, cd[1][2], 1e-12);   // row 1: first (4,4)
        assertEquals(5 / 8.0 + 3 / 8.0, cd[2][2], 1e-12);   // row 3: second (4,4)
        assertEquals(Double.POSITIVE_INFINITY, cd[5][2]);    // a front of one point
        // Sorts on column 1 ascending and column 2 descending, as the expected order shows: rank
        // first, then within a front the infinite distances come ahead of 1.0 and 0.625.
        EasyMath.sortArray(cd, new int[]{1, -2});
        double[] order = new double[cd.length];
        for (int i = 0; i < cd.length; i++) {
            order[i] = cd[i][0];
        }
        assertArrayEquals(new double[]{0, 4, 3, 6, 1, 2, 5}, order);
    }
}
