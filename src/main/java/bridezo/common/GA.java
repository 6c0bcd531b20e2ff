package bridezo.common;

import java.util.Arrays;

/** Genetic algorithm operators on 1-based job permutations; every operator returns new rows. */
public class GA {

    /** pop random permutations of 1..len */
    public static int[][] initSequence1Chrome(int pop, int len){
        int[][] chromes = new int[pop][];
        for(int i=0;i<pop;i++){
            chromes[i] = EasyMath.randPermStart1(len);
        }
        return chromes;
    }

    /** a new population of the same size for a minimised fitness: the eliteQty best rows first
     * (all rows when fewer), the rest by binary tournament, the lower fitness winning */
    public static int[][] selectionElistMin(int[][] chromes, double[] fits, int eliteQty){
        int pop = chromes.length;
        double[][] fitnessArr = new double[pop][2];
        for(int i=0;i<pop;i++){
            fitnessArr[i][0] = fits[i];
            fitnessArr[i][1] = i;
        }
        EasyMath.sortArray(fitnessArr, new int[1]);
        int[][] newChromes = new int[pop][];
        for(int i=0;i<pop;i++){
            int winner;
            if(i < eliteQty){
                winner = (int)fitnessArr[i][1];
            }else{
                int rival1 = (int)(Math.random()*pop), rival2 = (int)(Math.random()*pop);
                winner = fits[rival1] <= fits[rival2] ? rival1 : rival2;
            }
            newChromes[i] = Arrays.copyOf(chromes[winner], chromes[winner].length);
        }
        return newChromes;
    }

    /** order crossover (OX) of the row pairs (0,1), (2,3) ..., each pair with probability rate */
    public static int[][] crossOX(int[][] chromes, double rate){
        int[][] newChromes = new int[chromes.length][];
        for(int i=0;i<chromes.length;i++){
            newChromes[i] = Arrays.copyOf(chromes[i], chromes[i].length);
        }
        for(int i=0;i+1<chromes.length;i+=2){
            if(Math.random() < rate){
                int len = chromes[i].length;
                int pos1 = (int)(Math.random()*len), pos2 = (int)(Math.random()*len);
                int from = Math.min(pos1, pos2), to = Math.max(pos1, pos2);
                newChromes[i] = getOXChild(chromes[i], chromes[i+1], from, to);
                newChromes[i+1] = getOXChild(chromes[i+1], chromes[i], from, to);
            }
        }
        return newChromes;
    }

    /** the child keeps parent1[from..to] and takes the other jobs in parent2's order */
    static int[] getOXChild(int[] parent1, int[] parent2, int from, int to){
        int len = parent1.length;
        int[] child = new int[len];
        boolean[] kept = new boolean[len+1];
        for(int j=from;j<=to;j++){
            child[j] = parent1[j];
            kept[parent1[j]] = true;
        }
        int pos = 0;
        for(int job : parent2){
            if(!kept[job]){
                if(pos == from){
                    pos = to+1;
                }
                child[pos++] = job;
            }
        }
        return child;
    }

    /** each row, with probability rate, gets the part between two random points reversed */
    public static int[][] muteTwoPointReverse(int[][] chromes, double rate){
        int[][] newChromes = new int[chromes.length][];
        for(int i=0;i<chromes.length;i++){
            if(Math.random() < rate){
                newChromes[i] = EasyMath.reverseArray(chromes[i]);
            }else{
                newChromes[i] = Arrays.copyOf(chromes[i], chromes[i].length);
            }
        }
        return newChromes;
    }
}
