package bridezo.common;

/** Teaching learning based optimization on random keys: a score row decodes to the jobs
 * ordered by ascending score. */
public class TLBO {

    /** random scores in [0,1), a row a student */
    public static double[][] initClass(int pop, int len){
        return PSO.initX(pop, len);
    }

    /** each row's jobs ordered by ascending score, 1-based */
    public static int[][] getSequenceFromScores(double[][] scores){
        return PSO.parseInt(scores);
    }

    /** the column means */
    public static double[] getMeanScores(double[][] scores){
        double[] means = new double[scores[0].length];
        for(double[] row : scores){
            for(int j=0;j<means.length;j++){
                means[j] += row[j]/scores.length;
            }
        }
        return means;
    }

    /** teacher phase: each row + r*(bestScores - TF*meanScores), TF 1 or 2 at random */
    public static double[][] updateScores(double[][] scores, double[] bestScores, double[] meanScores){
        double[][] newScores = new double[scores.length][];
        for(int i=0;i<scores.length;i++){
            int teachFactor = Math.random() < 0.5 ? 1 : 2;
            newScores[i] = new double[scores[i].length];
            for(int j=0;j<scores[i].length;j++){
                newScores[i][j] = scores[i][j] + Math.random()*(bestScores[j]-teachFactor*meanScores[j]);
            }
        }
        return newScores;
    }

    /** two different random indices in [0,pop) */
    public static int[] getTwoDiffNum(int pop){
        int first = (int)(Math.random()*pop);
        int second = (int)(Math.random()*(pop-1));
        if(second >= first){
            second += 1;
        }
        return new int[]{first, second};
    }

    /** learner phase for the first student: it moves towards the second when that one is
     * better (isgood false), else away from it; the second row is returned as it was */
    public static double[][] updateOneScore(double[][] twoScores, boolean isgood){
        double[] first = twoScores[0], second = twoScores[1];
        double[][] newScores = new double[2][];
        newScores[0] = new double[first.length];
        newScores[1] = second.clone();
        for(int j=0;j<first.length;j++){
            double r = Math.random();
            newScores[0][j] = isgood ? first[j] + r*(first[j]-second[j]) : first[j] + r*(second[j]-first[j]);
        }
        return newScores;
    }
}
