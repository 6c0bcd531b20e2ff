package bridezo.common;

import java.util.Arrays;

/** Ant colony optimization on job sequences; the pheromone is [position][job], n*n for n jobs. */
public class ACO {

    /** equal pheromone for the jobs of ptimes (a row a job); each position's row sums to 1 */
    public static double[][] initPheromone(double[][] ptimes){
        return initPheromone(ptimes.length);
    }

    /** equal pheromone for the jobs of ptimes (one time a job) */
    public static double[][] initPheromone(double[] ptimes){
        return initPheromone(ptimes.length);
    }

    static double[][] initPheromone(int jobQty){
        double[][] pherom = new double[jobQty][jobQty];
        for(double[] row : pherom){
            Arrays.fill(row, 1.0/jobQty);
        }
        return pherom;
    }

    /** pop routes (1-based sequences): each position in turn takes an unused job with a
     * probability proportional to its pheromone */
    public static int[][] createRoutes(double[][] pherom, int pop){
        int jobQty = pherom.length;
        int[][] routes = new int[pop][jobQty];
        for(int k=0;k<pop;k++){
            boolean[] used = new boolean[jobQty];
            for(int pos=0;pos<jobQty;pos++){
                double sum = 0;
                for(int j=0;j<jobQty;j++){
                    sum += used[j] ? 0 : pherom[pos][j];
                }
                double pick = Math.random()*sum;
                // the last unused job unless the roulette stops earlier
                int job = -1;
                for(int j=0;j<jobQty;j++){
                    if(!used[j]){
                        job = j;
                        pick -= pherom[pos][j];
                        if(pick < 0){
                            break;
                        }
                    }
                }
                used[job] = true;
                routes[k][pos] = job+1;
            }
        }
        return routes;
    }

    /** a new pheromone matrix: all cells evaporate by (1-rho), and the cells (position, job) of
     * seq gain rho, so each position's row keeps summing to 1. The deposit does not depend on
     * fit, so the lateness objectives (zero or negative fit) reinforce their best sequence too. */
    public static double[][] updatePheromone(double[][] pherom, int[] seq, double fit, double rho){
        double[][] newPherom = new double[pherom.length][];
        for(int pos=0;pos<pherom.length;pos++){
            newPherom[pos] = new double[pherom[pos].length];
            for(int j=0;j<pherom[pos].length;j++){
                newPherom[pos][j] = (1-rho)*pherom[pos][j];
            }
            newPherom[pos][seq[pos]-1] += rho;
        }
        return newPherom;
    }
}
