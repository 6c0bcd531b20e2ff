package bridezo.shopSch;

/** Result of an optimiser: the best schedule found and the series of its search. */
public class SchOptResult {
    /** rows: jobId, machineId, procId, startTime, endTime (and due/release times where given) */
    public double[][] schedule;
    /** rows: generation, best fitness, generation best fitness */
    public double[][] optSeries;
}
