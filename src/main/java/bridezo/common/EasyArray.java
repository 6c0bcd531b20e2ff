package bridezo.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Static helpers to join, filter, parse and print 2D arrays. */
public class EasyArray {

    /** a new array: the rows of a, then the rows of b */
    public static double[][] arrayAdd(double[][] a, double[][] b){
        double[][] sum = new double[a.length+b.length][];
        for(int i=0;i<sum.length;i++){
            double[] row = i < a.length ? a[i] : b[i-a.length];
            sum[i] = Arrays.copyOf(row, row.length);
        }
        return sum;
    }

    /** a new array: the rows of a, then the rows of b */
    public static int[][] arrayAdd(int[][] a, int[][] b){
        int[][] sum = new int[a.length+b.length][];
        for(int i=0;i<sum.length;i++){
            int[] row = i < a.length ? a[i] : b[i-a.length];
            sum[i] = Arrays.copyOf(row, row.length);
        }
        return sum;
    }

    /** a new array of the rows whose flag is 1, in order */
    public static double[][] arrayDelete(double[][] arr, int[] flags){
        List<double[]> rows = new ArrayList<>();
        for(int i=0;i<arr.length;i++){
            if(flags[i] == 1){
                rows.add(Arrays.copyOf(arr[i], arr[i].length));
            }
        }
        return rows.toArray(new double[0][]);
    }

    /** a new array of the rows whose flag is 1, in order */
    public static int[][] arrayDelete(int[][] arr, int[] flags){
        List<int[]> rows = new ArrayList<>();
        for(int i=0;i<arr.length;i++){
            if(flags[i] == 1){
                rows.add(Arrays.copyOf(arr[i], arr[i].length));
            }
        }
        return rows.toArray(new int[0][]);
    }

    /** parse text like "1 2 3;2 1 3;" (rows end with ';', values split by white space).
     * Returns {{-1,-1}} when a value is not a non-negative number or there is no number at all,
     * and {{-k,-k}} when row k (1-based) has another value count than the first row. */
    public static double[][] changeStr2Double2(String str){
        return parseRows(str, "\\d+(\\.\\d*)?|\\.\\d+");
    }

    /** the whole-number form of changeStr2Double2, with the same error rows */
    public static int[][] changeStr2Int2(String str){
        double[][] arr = parseRows(str, "\\d+");
        int[][] intArr = new int[arr.length][];
        for(int i=0;i<arr.length;i++){
            intArr[i] = new int[arr[i].length];
            for(int j=0;j<arr[i].length;j++){
                intArr[i][j] = (int)arr[i][j];
            }
        }
        return intArr;
    }

    private static double[][] parseRows(String str, String numberPattern){
        List<double[]> rows = new ArrayList<>();
        for(String line : str.split(";")){
            if(line.trim().isEmpty()){
                continue;
            }
            String[] tokens = line.trim().split("\\s+");
            double[] row = new double[tokens.length];
            for(int j=0;j<tokens.length;j++){
                if(!tokens[j].matches(numberPattern)){
                    return new double[][]{{-1, -1}};
                }
                row[j] = Double.parseDouble(tokens[j]);
            }
            if(!rows.isEmpty() && row.length != rows.get(0).length){
                int k = rows.size()+1;
                return new double[][]{{-k, -k}};
            }
            rows.add(row);
        }
        if(rows.isEmpty()){
            return new double[][]{{-1, -1}};
        }
        return rows.toArray(new double[0][]);
    }

    public static void printArray(int[][] arr){
        for(int[] row : arr){
            StringBuilder line = new StringBuilder();
            for(int v : row){
                line.append(v).append('\t');
            }
            System.out.println(line.toString().trim());
        }
    }

    public static void printArray(double[][] arr){
        for(double[] row : arr){
            StringBuilder line = new StringBuilder();
            for(double v : row){
                line.append(v).append('\t');
            }
            System.out.println(line.toString().trim());
        }
    }
}
