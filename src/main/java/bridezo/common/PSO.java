package bridezo.common;

/** Particle swarm optimization on random keys: a position row decodes to the jobs ordered by
 * ascending value. params[0..2] are the inertia weight w and the coefficients c1, c2. */
public class PSO {

    /** random positions in [0,1) */
    public static double[][] initX(int pop, int len){
        double[][] X = new double[pop][len];
        for(int i=0;i<pop;i++){
            for(int j=0;j<len;j++){
                X[i][j] = Math.random();
            }
        }
        return X;
    }

    /** small random velocities in [-0.1,0.1) */
    public static double[][] initV(int pop, int len){
        double[][] V = new double[pop][len];
        for(int i=0;i<pop;i++){
            for(int j=0;j<len;j++){
                V[i][j] = 0.2*Math.random()-0.1;
            }
        }
        return V;
    }

    /** each row's jobs ordered by ascending position value, 1-based */
    public static int[][] parseInt(double[][] X){
        int[][] seqs = new int[X.length][];
        for(int i=0;i<X.length;i++){
            seqs[i] = parseInt(X[i]);
        }
        return seqs;
    }

    /** the jobs ordered by ascending position value, 1-based */
    public static int[] parseInt(double[] x){
        double[][] keys = new double[x.length][2];
        for(int j=0;j<x.length;j++){
            keys[j][0] = x[j];
            keys[j][1] = j+1;
        }
        EasyMath.sortArray(keys, new int[1]);
        int[] seq = new int[x.length];
        for(int j=0;j<x.length;j++){
            seq[j] = (int)keys[j][1];
        }
        return seq;
    }

    /** new velocities: w*V + c1*r1*(pBestX - X) + c2*r2*(gBestX - X) */
    public static double[][] updateV(double[][] X, double[][] V, double[][] pBestX, double[] gBestX, double[] params){
        double w = params[0], c1 = params[1], c2 = params[2];
        double[][] newV = new double[X.length][];
        for(int i=0;i<X.length;i++){
            newV[i] = new double[X[i].length];
            for(int j=0;j<X[i].length;j++){
                newV[i][j] = w*V[i][j] + c1*Math.random()*(pBestX[i][j]-X[i][j])
                        + c2*Math.random()*(gBestX[j]-X[i][j]);
            }
        }
        return newV;
    }

    /** new positions: X + V */
    public static double[][] updateX(double[][] X, double[][] V, double[][] pBestX, double[] gBestX, double[] params){
        double[][] newX = new double[X.length][];
        for(int i=0;i<X.length;i++){
            newX[i] = new double[X[i].length];
            for(int j=0;j<X[i].length;j++){
                newX[i][j] = X[i][j]+V[i][j];
            }
        }
        return newX;
    }

    /** the index of the smallest value, the first on ties */
    public static int getMinFitIdx(double[] fit){
        int idx = 0;
        for(int i=1;i<fit.length;i++){
            if(fit[i] < fit[idx]){
                idx = i;
            }
        }
        return idx;
    }
}
