/*
 * Builds ten random points, each an id and two random objective values, ranks them with MOO
 * non-dominated sorting, and prints the ranks and the points with their rank.
 */
package bridezo.shopSch.jsp;

import bridezo.common.EasyArray;
import bridezo.common.MOO;

public class Test {

	public static void main(String[] args) {
		double[][]ss=new double[10][3];
		for(int i=0;i<10;i++){
			ss[i][0]=i;
			ss[i][1]=Math.random()*20;
			ss[i][2]=Math.random()*20;			
		}
		
		MOO.getNonDominatedSet(ss);
		int[][]ranks=MOO.getNonDominatedRank(ss);
		System.out.println("-------start-222--------");
		EasyArray.printArray(ranks);
		
		double[][]ssRank=new double[10][4];
		for(int i=0;i<10;i++){
			// ranks[i][0] indexes back into ss.
			int orId=ranks[i][0];
			ssRank[i][0]=ss[orId][0];
			ssRank[i][1]=ss[orId][1];
			ssRank[i][2]=ss[orId][2];
			ssRank[i][3]=ranks[i][1];
		}
		
		
		EasyArray.printArray(ssRank);
		
		
	}

}
