package bridezo.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Multi-objective helpers. A fitness row has its id in column 0 and the objectives, all
 * minimised, in the columns after it. */
public class MOO {

    /** a flag a row: 1 non-dominated, 0 otherwise; a row equal in every objective to an earlier
     * row counts as dominated, so one copy of a point is kept */
    public static int[] getNonDominatedSetSimple(double[][] fits){
        int[] flags = new int[fits.length];
        for(int i=0;i<fits.length;i++){
            flags[i] = 1;
            for(int j=0;j<fits.length && flags[i]==1;j++){
                if(dominates(fits[j], fits[i]) || (j < i && Arrays.equals(fits[j], 1, fits[j].length, fits[i], 1, fits[i].length))){
                    flags[i] = 0;
                }
            }
        }
        return flags;
    }

    /** the non-dominated rows themselves */
    public static double[][] getNonDominatedSet(double[][] fits){
        return EasyArray.arrayDelete(fits, getNonDominatedSetSimple(fits));
    }

    /** {row index, rank} a row, sorted by rank: rank 1 is the non-dominated front, 2 the front
     * after it, and so on */
    public static int[][] getNonDominatedRank(double[][] fits){
        int n = fits.length;
        int[][] ranks = new int[n][];
        boolean[] ranked = new boolean[n];
        int done = 0;
        for(int rank=1;done<n;rank++){
            List<Integer> front = new ArrayList<>();
            for(int i=0;i<n;i++){
                if(ranked[i]){
                    continue;
                }
                boolean dominated = false;
                for(int j=0;j<n && !dominated;j++){
                    dominated = !ranked[j] && dominates(fits[j], fits[i]);
                }
                if(!dominated){
                    front.add(i);
                }
            }
            for(int i : front){
                ranked[i] = true;
                ranks[done++] = new int[]{i, rank};
            }
        }
        return ranks;
    }

    /** {row index, rank, crowding distance} a row of ranks; the distance is taken within each
     * front as in NSGA-II, the ends of a front getting the largest value */
    public static double[][] allRankCrowdDistance(double[][] fits, int[][] ranks){
        int n = ranks.length;
        double[][] cd = new double[n][3];
        for(int i=0;i<n;i++){
            cd[i][0] = ranks[i][0];
            cd[i][1] = ranks[i][1];
        }
        // ranks is sorted by rank, so each front is a run of rows
        for(int start=0, end;start<n;start=end){
            end = start+1;
            while(end<n && ranks[end][1]==ranks[start][1]){
                end++;
            }
            for(int obj=1;obj<fits[0].length;obj++){
                double[][] front = new double[end-start][2]; // objective value, row of cd
                for(int i=start;i<end;i++){
                    front[i-start][0] = fits[ranks[i][0]][obj];
                    front[i-start][1] = i;
                }
                EasyMath.sortArray(front, new int[1]);
                int last = front.length-1;
                double span = front[last][0]-front[0][0];
                cd[(int)front[0][1]][2] = Double.POSITIVE_INFINITY;
                cd[(int)front[last][1]][2] = Double.POSITIVE_INFINITY;
                for(int k=1;k<last && span>0;k++){
                    cd[(int)front[k][1]][2] += (front[k+1][0]-front[k-1][0])/span;
                }
            }
        }
        return cd;
    }

    /** whether row a is no worse than row b in every objective and better in one */
    static boolean dominates(double[] a, double[] b){
        boolean better = false;
        for(int k=1;k<a.length;k++){
            if(a[k] > b[k]){
                return false;
            }
            better |= a[k] < b[k];
        }
        return better;
    }
}
