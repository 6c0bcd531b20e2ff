import bridezo.chart.GantChart;
import bridezo.chart.OptSeriesChart;
import bridezo.common.EasyArray;
import bridezo.shopSch.SchOptResult;
import bridezo.shopSch.Schedule;
import bridezo.shopSch.fsp.FSP;
import java.awt.Frame;

/**
 * Flow-shop example: NEH and a GA on a processing-time matrix (rows are jobs, columns machines),
 * then the Gantt chart of the GA schedule and its convergence curves.
 * Run after `mvn compile`: java -cp target/classes examples/FlowShopExample.java "5 3 6;2 7 4;8 2 5;"
 */
public class FlowShopExample {
    public static void main(String[] args) {
        String text = args.length > 0 ? args[0] : "5 3 6;2 7 4;8 2 5;4 6 1;3 3 7;";
        double[][] ptimes = EasyArray.changeStr2Double2(text);
        if (ptimes[0][0] < 0) {
            System.out.println("bad processing times: " + text);
            return;
        }
        double[][] neh = FSP.optPFMCmaxByNEH(ptimes);
        System.out.println("NEH schedule (jobId, machId, procId, start, end):");
        EasyArray.printArray(neh);
        System.out.println("NEH Cmax: " + Schedule.getMaxFinishTime(neh));

        // generations, population, crossover rate, mutation rate, generations without improvement
        SchOptResult ga = new FSP().optPFMCmaxByGA(ptimes, new double[]{50, 20, 0.8, 0.3, 20});
        System.out.println("GA schedule:");
        EasyArray.printArray(ga.schedule);
        System.out.println("GA Cmax: " + Schedule.getMaxFinishTime(ga.schedule));

        // the rows the GA filled (column 0 is the generation), best and generation best
        int rows = 0;
        while (rows < ga.optSeries.length && ga.optSeries[rows][0] == rows) {
            rows++;
        }
        double[][] curves = new double[rows][];
        for (int i = 0; i < rows; i++) {
            curves[i] = new double[]{ga.optSeries[i][1], ga.optSeries[i][2]};
        }
        new GantChart(ga.schedule).drawGant();
        new OptSeriesChart(curves).drawLine();
        // both charts open centred on the screen: put the curves beside the Gantt chart
        Frame[] frames = Frame.getFrames();
        frames[0].setLocation(0, 0);
        frames[1].setLocation(frames[0].getWidth(), 0);
    }
}
