/*
 * Smoke-tests the three chart windows. Each test builds a chart from a schedule or a convergence
 * series and lets it open its frame. shownFrame then finds that frame by title among all AWT
 * frames, checks that its panel was given a size, and paints it once into an offscreen image.
 * After each test every frame is disposed, so the next test finds only its own window.
 */
package bridezo.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bridezo.shopSch.fsp.FSP;
import bridezo.shopSch.SchOptResult;
import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Opens the chart windows; needs a display (xvfb-run). Frames are disposed, never closed:
 * closing them exits the JVM. */
class ChartTest {
    /**
     * Three jobs by three machines, fed both to the NEH heuristic and to the GA.
     */
    static final double[][] PTIMES = {{5, 3, 6}, {2, 7, 4}, {8, 2, 5}};

    @AfterEach
    void disposeFrames() {
        // getFrames lists every frame created so far, even ones the test never held, so disposing
        // them all keeps findFirst in later tests from picking up a leftover window.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /** the one visible frame with this title, its panel laid out as shown, painted once into an image */
    static JFrame shownFrame(String title) throws Exception {
        JFrame shown = (JFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f.isVisible() && title.equals(f.getTitle())).findFirst().orElseThrow();
        Component panel = shown.getContentPane().getComponent(0);
        assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0, "panel not laid out: " + panel.getSize());
        BufferedImage image = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait blocks until paint finishes on the event thread, and rethrows any
        // exception paint raises, so a broken paint fails the test here.
        SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
        return shown;
    }

    @Test
    void gantChartShowsASchedule() throws Exception {
        GantChart chart = new GantChart(FSP.optPFMCmaxByNEH(PTIMES));
        chart.drawGant();
        assertEquals(chart.frame, shownFrame("Schedule Gant Chart"));
    }

    @Test
    void seriesChartShowsTheConvergenceCurves() throws Exception {
        SchOptResult result = new FSP().optPFMCmaxByGA(PTIMES, new double[]{10, 8, 0.8, 0.3, 100});
        double[][] curves = new double[result.optSeries.length][];
        for (int i = 0; i < curves.length; i++) {
            // Drops column 0 of each series row and keeps columns 1 and 2, so the chart gets two
            // values per point.
            curves[i] = Arrays.copyOfRange(result.optSeries[i], 1, 3);
        }
        new OptSeriesChart(curves).drawLine();
        assertTrue(shownFrame("Optimization Curve Chart").isShowing());
    }

    @Test
    void warningWindowOpens() throws Exception {
        new WarningWindow();
        assertTrue(shownFrame("wor.jar package expired warning!!").isShowing());
    }
}
