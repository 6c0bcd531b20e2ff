package bridezo.common;

import java.util.Arrays;
import java.util.Comparator;

/** Small static helpers on numbers and arrays used by the schedulers and the charts. */
public class EasyMath {

    /** random permutation of 0..n-1 */
    public static int[] randPerm(int n){
        int[] perm = new int[n];
        for(int i=0;i<n;i++){
            perm[i] = i;
        }
        // Fisher-Yates shuffle
        for(int i=n-1;i>0;i--){
            int j = (int)(Math.random()*(i+1));
            int mid = perm[i];
            perm[i] = perm[j];
            perm[j] = mid;
        }
        return perm;
    }

    /** random permutation of 1..n */
    public static int[] randPermStart1(int n){
        int[] perm = randPerm(n);
        for(int i=0;i<n;i++){
            perm[i] += 1;
        }
        return perm;
    }

    public static double sum(double[] arr){
        double sum = 0;
        for(double v : arr){
            sum += v;
        }
        return sum;
    }

    public static double sum(double[][] arr){
        double sum = 0;
        for(double[] row : arr){
            sum += sum(row);
        }
        return sum;
    }

    public static double max(double[][] arr){
        double max = -Double.MAX_VALUE;
        for(double[] row : arr){
            for(double v : row){
                max = Math.max(max, v);
            }
        }
        return max;
    }

    /** round to two decimals, e.g. 3.456 gives 3.46 */
    public static double reduceDecimal(double v){
        return Math.round(v*100)/100.0;
    }

    /** inversion neighbour: a new array with the part between two different random positions
     * reversed; seq itself is left as it is. seq needs at least two entries. */
    public static int[] reverseArray(int[] seq){
        int len = seq.length;
        int pos1 = (int)(Math.random()*len);
        int pos2 = (int)(Math.random()*(len-1));
        if(pos2 >= pos1){
            pos2 += 1;
        }
        int from = Math.min(pos1, pos2), to = Math.max(pos1, pos2);
        int[] newSeq = Arrays.copyOf(seq, len);
        for(int i=from, j=to;i<j;i++, j--){
            newSeq[i] = seq[j];
            newSeq[j] = seq[i];
        }
        return newSeq;
    }

    /** sort the rows of arr in place (stable). A key k sorts on column |k|, ascending for k>=0
     * and descending for k<0; later keys break ties. E.g. {1,-2}: column 1 ascending, then
     * column 2 descending. */
    public static void sortArray(double[][] arr, int[] keys){
        Comparator<double[]> comparator = (a, b) -> 0;
        for(int key : keys){
            int col = Math.abs(key);
            Comparator<double[]> byCol = Comparator.comparingDouble(row -> row[col]);
            comparator = comparator.thenComparing(key < 0 ? byCol.reversed() : byCol);
        }
        Arrays.sort(arr, comparator);
    }
}
