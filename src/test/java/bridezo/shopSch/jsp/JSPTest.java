/*
 * Covers the job-shop code. It decodes a sequence into a schedule, runs the lock check in both
 * FJSP and JSPCommon, and checks the numeric codes for process data and sequences. It also covers
 * the random sequence generators, the JSPCheck text parsers with their messages, and the printed
 * ranking of Test.main. A process row lists machine and time pairs in route order, and sequence
 * row i gives the job order on machine i+1.
 */
package bridezo.shopSch.jsp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridezo.common.EasyArray;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class JSPTest {
    // job 1: machine 1 for 3, then machine 2 for 2; job 2: machine 2 for 4, then machine 1 for 1
    static final double[][] PROC = {{1, 3, 2, 2}, {2, 4, 1, 1}};
    /**
     * In LOCKED, machine 1 waits for job 2, whose first step is on machine 2, while machine 2
     * waits for job 1, whose first step is on machine 1, so neither can start.
     */
    static final int[][] GOOD = {{1, 2}, {2, 1}};
    static final int[][] LOCKED = {{2, 1}, {1, 2}};
    /**
     * Three jobs in the text form the parsers take: machine and time pairs, with each row ended by
     * a semicolon.
     */
    static final String PROC3 = "1 3 2 2 3 4;2 4 3 1 1 2;3 2 1 5 2 3;";

    @Test
    void decodesAndDetectsLocks() {
        FJSP fjsp = new FJSP();
        // Job 1 takes machine 1 at 0-3 and job 2 takes machine 2 at 0-4. Job 2 then gets machine 1
        // at 4-5, once its first step is done, and job 1 gets machine 2 at 4-6.
        double[][] sch = fjsp.getSchedule(PROC, GOOD);
        assertArrayEquals(new double[]{1, 1, 1, 0, 3}, sch[0]);
        assertArrayEquals(new double[]{2, 2, 1, 0, 4}, sch[1]);
        assertArrayEquals(new double[]{2, 1, 2, 4, 5}, sch[2]);
        assertArrayEquals(new double[]{1, 2, 2, 4, 6}, sch[3]);

        double[][] fjspCheck = fjsp.getCheckSequence(PROC, GOOD);
        assertArrayEquals(new double[]{2, 1, 2, 1, 4, 1}, fjspCheck[2]);
        double[][] commonCheck = new JSPCommon().getCheckSequence(PROC, GOOD);
        assertArrayEquals(fjspCheck, commonCheck);
        // Column 5 is 1 on every row of a sequence that can run and 0 on every row of LOCKED.
        for (double[] row : commonCheck) {
            assertEquals(1, row[5]);
        }
        for (double[][] locked : new double[][][]{fjsp.getCheckSequence(PROC, LOCKED), new JSPCommon().getCheckSequence(PROC, LOCKED)}) {
            for (double[] row : locked) {
                assertEquals(0, row[5]);
            }
        }
    }

    @Test
    void judgesProcessDataAndSequences() {
        JSPCommon common = new JSPCommon();
        // Zero means valid. An odd column count gives 1, a negative time gives 2, and a row naming
        // machine 1 twice gives 4.
        assertEquals(0, common.judgePTimes(PROC));
        assertEquals(1, common.judgePTimes(new double[][]{{1, 3, 2}}));
        assertEquals(2, common.judgePTimes(new double[][]{{1, -3, 2, 2}}));
        assertEquals(4, common.judgePTimes(new double[][]{{1, 3, 1, 2}}));
        assertEquals(0, common.judgeSequenceArray(GOOD));
        assertEquals(2, common.judgeSequenceArray(new int[][]{{1, 2}, {2, 2}}));
        // The count is the largest machine id named, 3, though only two machines appear.
        assertEquals(3, common.getMachQty(new double[][]{{1, 5, 3, 2}}));
    }

    @Test
    void randomSequencesCoverEveryJobAndGoodOnesNeverLock() {
        JSPCommon common = new JSPCommon();
        double[][] proc = EasyArray.changeStr2Double2(PROC3);
        // Generators are random, so 30 draws are checked: every sequence must be well formed, and
        // the good ones must also place every operation.
        for (int k = 0; k < 30; k++) {
            int[][] any = EasyArray.changeStr2Int2(common.getRandSequence(proc));
            assertEquals(3, any.length);
            assertEquals(0, common.judgeSequenceArray(any));
            int[][] good = EasyArray.changeStr2Int2(common.getRandSequenceGood(proc));
            assertEquals(0, common.judgeSequenceArray(good));
            for (double[] row : common.getCheckSequence(proc, good)) {
                assertEquals(1, row[5]);
            }
        }
    }

    static JSPCheck check(String proc, String seq) {
        JSPCheck check = new JSPCheck();
        // The check stores answer, noError, procData and sequences on the object, so each case
        // gets a fresh JSPCheck.
        check.checkInputData("u1", proc, seq);
        return check;
    }

    @Test
    void checksInputAndReportsEachError() {
        JSPCheck good = check("1 3 2 2;2 4 1 1;", "1 2;2 1;");
        assertTrue(good.noError);
        assertEquals("", good.answer);
        assertArrayEquals(PROC, good.procData);
        assertArrayEquals(GOOD, good.sequences);

        JSPCheck notLogin = new JSPCheck();
        assertFalse(notLogin.checkInputData(null, "1 3 2 2;", "1;"));
        assertEquals("notLogin", notLogin.answer);
        assertEquals("工艺工时数据不能为空，", check("", "1 2;").answer);
        assertEquals("排序数据不能为空，", check("1 3 2 2;", "").answer);
        assertEquals("工时数据有误，可能包含了负数或非数字字符", check("1 3 2 x;", "1 2;").answer);
        assertEquals("工时数据有误，可能包含了负数或非数字字符", check("1 -3 2 2;", "1 2;").answer);
        // A process row one value short yields a message holding the code -2.
        assertTrue(check("1 3 2 2;2 4 1;", "1 2;2 1;").answer.contains("-2"));
        assertEquals("作业时间不是偶数列", check("1 3 2;", "1;").answer);
        assertEquals("某台设备编码没有出现在某一行，即没有出现在某个作业的工时数据中", check("1 3 1 2;", "1;").answer);
        assertEquals("排序数据有误，可能包含了负数或非数字字符", check("1 3 2 2;2 4 1 1;", "1 2.5;2 1;").answer);
        assertTrue(check("1 3 2 2;2 4 1 1;", "1 2;2;").answer.contains("-2"));
        assertEquals("设备： 2 的作业排序中可能遗漏了特定的作业编码", check("1 3 2 2;2 4 1 1;", "1 2;2 2;").answer);
        assertEquals("工时数据的作业数量和机器数量同排序数据的作业数量和机器数量不匹配。", check("1 3 2 2;2 4 1 1;", "1 2;2 1;1 2;").answer);
        // Input that passes every format check still fails when its sequence deadlocks.
        JSPCheck locked = check("1 3 2 2;2 4 1 1;", "2 1;1 2;");
        assertFalse(locked.noError);
        assertEquals("locked", locked.answer);
    }

    @Test
    void checksDueAndReleaseTimes() {
        JSPCheck due = new JSPCheck();
        assertTrue(due.checkInputData("u1", "1 3 2 2;2 4 1 1;", "1 2;2 1;", "7 9"));
        assertArrayEquals(new double[]{7, 9}, due.dueTimes);
        JSPCheck lateOnly = new JSPCheck();
        assertFalse(lateOnly.checkInputDataLate("u1", "1 3 2 2;2 4 1 1;", "7"));
        assertEquals("交付时间长度同作业数量不相等", lateOnly.answer);
        JSPCheck negative = new JSPCheck();
        assertFalse(negative.checkInputData("u1", "1 3 2 2;2 4 1 1;", "1 2;2 1;", "7 -9"));
        assertEquals("交付时间不能为负数", negative.answer);
        JSPCheck noDue = new JSPCheck();
        assertFalse(noDue.checkInputDataLate("u1", "1 3 2 2;2 4 1 1;", null));
        assertEquals("交付时间数据不能为空，", noDue.answer);
        JSPCheck noRelease = new JSPCheck();
        assertFalse(noRelease.checkInputDataRelease("u1", "1 3 2 2;2 4 1 1;", "1 2;2 1;", null));
        assertEquals("释放时间数据不能为空，", noRelease.answer);
        JSPCheck release = new JSPCheck();
        assertFalse(release.checkInputDataRelease("u1", "1 3 2 2;2 4 1 1;", "1 2;2 1;", "0 a"));
        assertEquals("输入的释放时间数据有误，有非数字的字符！", release.answer);
        JSPCheck all = new JSPCheck();
        // With five arguments the due times sit between the process data and the sequence.
        assertTrue(all.checkInputDataRelease("u1", "1 3 2 2;2 4 1 1;", "7 9", "1 2;2 1;", "0 2"));
        assertArrayEquals(new double[]{0, 2}, all.releaseTimes);
        JSPCheck releaseLate = new JSPCheck();
        assertFalse(releaseLate.checkInputDataReleaseLate("u1", "1 3 2 2;2 4 1 1;", "7 9", "0 2 4"));
        assertEquals("释放时间长度同作业数量不相等", releaseLate.answer);
    }

    @Test
    void testMainRanksByNonDomination() {
        // main prints to System.out, which is swapped to capture the output and restored in
        // finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            bridezo.shopSch.jsp.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().trim().split("\\R");
        List<double[]> rows = new ArrayList<>();
        // Only the last ten lines are parsed, as four numbers each: objectives in columns 1 and 2,
        // and the front number in column 3.
        for (int i = lines.length - 10; i < lines.length; i++) {
            String[] values = lines[i].trim().split("\\s+");
            double[] row = new double[4];
            for (int j = 0; j < 4; j++) {
                row[j] = Double.parseDouble(values[j]);
            }
            rows.add(row);
        }
        assertEquals(1, rows.get(0)[3]);
        for (int i = 0; i < 10; i++) {
            double[] row = rows.get(i);
            if (i > 0) {
                assertTrue(row[3] >= rows.get(i - 1)[3]);
            }
            boolean dominatedByEarlierFront = false;
            for (double[] other : rows) {
                boolean dominates = other[1] <= row[1] && other[2] <= row[2] && (other[1] < row[1] || other[2] < row[2]);
                assertFalse(dominates && other[3] >= row[3], "a row is dominated within or after its own front");
                dominatedByEarlierFront |= dominates && other[3] == row[3] - 1;
            }
            // A row in a later front must be dominated by some row of the front just before it. No
            // row in its own front or in a later one may dominate it.
            assertEquals(row[3] > 1, dominatedByEarlierFront);
        }
    }
}
