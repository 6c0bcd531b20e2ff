/*
 * Searches for job sequences on identical parallel machines with job release times, using
 * simulated annealing, a genetic algorithm or an ant colony, while optimizing the two objectives
 * returned by Schedule.getCmaxIsumTime. Every search decodes a sequence with
 * SynPMS.getSingleStageSynPMSch and scores the result. Each search keeps a Pareto archive as two
 * parallel arrays: fitness rows (column 0 an id slot, objectives from column 1) and the sequence
 * rows that produced them. Each iteration's archive is appended to a series that
 * Schedule.optMooSeriesInDB stores under the user id. getMooSchedule then expands the final
 * archive into stacked schedules.
 */
package bridezo.shopSch.pms;

import bridezo.common.ACO;
import bridezo.common.EasyArray;
import bridezo.common.EasyMath;
import bridezo.common.GA;
import bridezo.common.MOO;
import bridezo.shopSch.Schedule;

import java.util.Arrays;

public class MooPMS {
	// 多目标平行机调度 Multi-objective PMS
	
	
	/**
	 * 用模拟退火算法对带释放时间的平行机调度进行Cmax和Isum的多目标优化
	 * @param ptimes 加工时间
	 * @param rtimes 释放时间
	 * @param machQty 机器数量
	 * @param params 算法参数：降温系数alpha，每个温度下迭代次数，最大迭代次数，最大无改进次数
	 * @param userId 用户编号
	 * @return 所有非被支配解对应的调度方案，最后一列为方案号
	 */
	public double[][] optSynRjCmaxIsumBySA(double[] ptimes,double[] rtimes,int machQty,double[] params,String userId) {
		int codeLength=ptimes.length;
		int[] sequence1=EasyMath.randPermStart1(codeLength);	
		SynPMS synpms=new SynPMS();
		double[][] schedule1=synpms.getSingleStageSynPMSch(ptimes, sequence1, machQty, rtimes);
		double[] fit1=Schedule.getCmaxIsumTime(schedule1);
		// All later fitness arrays are sized from this count, so every call to getCmaxIsumTime
		// must return the same number of objectives.
		int objQty=fit1.length;	//注意：目标数量必须恒定
		//提取最优解
		double[][] optSeries=new double[1][2+objQty];
		// A series row holds the loop number, the solution's index within the archive, and then
		// the objectives. Row 0 records the starting solution under loop 0 and index 0.
		optSeries[0][0]=0.0;optSeries[0][1]=0.0;//第0行为初始解
		System.arraycopy(fit1, 0, optSeries[0], 2, objQty);
		
		// Row i of optFit always belongs to row i of optSequence, because both arrays are filtered
		// with the same flags. The objectives start at column 1 because column 0 is an id slot.
		double[][] optFit=new double[1][1+objQty];
		int[][] optSequence=new int[1][codeLength];
		optFit[0][0]=0;
		System.arraycopy(fit1, 0, optFit[0], 1, objQty);
		
		optSequence[0]=Arrays.copyOf(sequence1, codeLength);
		double[] delta=new double[objQty];
		// The starting temperature is the total processing time. For example, processing times 40,
		// 35 and 25 start the temperature at 100, and with alpha 0.998 it becomes 99.8 after the
		// first outer loop.
		double temp=EasyMath.sum(ptimes);   //初始温度为加工时间总和
		double alpha=params[0];			//params=[0.998  25 50  5]
		
		boolean outStop=false;
		int inLoopNum=(int) params[1];		//每个温度下迭代次数inLoopNum
		
		int noGoodLoop=0;
		int maxLoopNum=(int) params[2];
		int nowLoop=0;
		int maxNoGoodLoop=(int) params[3];
		
		int rowOfOpt0,rowOfOpt1;
		// The search stops after maxLoopNum outer loops, or earlier after maxNoGoodLoop
		// consecutive outer loops that add nothing to the global archive.
		while(!outStop&&nowLoop<maxLoopNum){
			//组内设置
			double[][] inOptFit=new double[1][1+objQty];
			int[][] inOptSequence;
			schedule1= synpms.getSingleStageSynPMSch(ptimes, sequence1, machQty, rtimes);
			fit1=Schedule.getCmaxIsumTime(schedule1);
			System.arraycopy(fit1, 0, inOptFit[0], 1, objQty);
			inOptSequence=new int[1][codeLength];
			inOptSequence[0]=Arrays.copyOf(sequence1, codeLength);
			for(int i=0;i<inLoopNum;i++){
				int[] sequence2=EasyMath.reverseArray(sequence1);
				double[][] schedule2=synpms.getSingleStageSynPMSch(ptimes, sequence2, machQty, rtimes);
				double fit2[]=Schedule.getCmaxIsumTime(schedule2);
				for(int j=0;j<objQty;j++){
					delta[j]=fit2[j]-fit1[j];
				}
				// The candidate is appended after the inner archive's rows, so its flag sits at
				// this index. With 3 archived rows, for example, the candidate is row 3.
				rowOfOpt1=inOptFit.length;
				double[][] midOptFit=new double[1][1+objQty];
				System.arraycopy(fit2, 0, midOptFit[0], 1, objQty);
				midOptFit=EasyArray.arrayAdd(inOptFit, midOptFit);
				int[] nondominated=MOO.getNonDominatedSetSimple(midOptFit);
				// A flag other than 1 means the candidate is dominated. It may still become the
				// current solution, but it never enters the inner archive.
				if(nondominated[rowOfOpt1]!=1) {	//AcceptRule
					double sumDelta=0;
					for(int k=0;k<objQty;k++) {			//累加变差的目标增量
						if(delta[k]>0) {
							sumDelta+=delta[k];
						}
					}
					// Only objectives that got worse add to the penalty. For example, delta = [3,
					// -2] gives sumDelta 3, and at temp 100 the candidate is accepted with
					// probability exp(-0.03), about 0.97. When sumDelta is 0 the candidate is
					// always accepted, because Math.random() is below 1.
					if(Math.exp(-sumDelta/temp)>Math.random()) {
						sequence1=Arrays.copyOf(sequence2, codeLength);
						fit1=fit2;
					}
				}else {
					int[][] midSeq2=new int[1][codeLength];
					midSeq2[0]=Arrays.copyOf(sequence2, codeLength);
					int[][] newSequences=EasyArray.arrayAdd(inOptSequence, midSeq2);
					
					// Filtering the fitness rows and the sequence rows with one flag array keeps
					// them row-aligned.
					midOptFit=EasyArray.arrayDelete(midOptFit, nondominated);
					newSequences=EasyArray.arrayDelete(newSequences, nondominated);
					
					inOptFit=midOptFit;
					inOptSequence=newSequences;
					sequence1=Arrays.copyOf(sequence2, codeLength);
					fit1=fit2;
				}
			}
			//组外更换
			temp=alpha*temp;
			rowOfOpt0=optFit.length;
			rowOfOpt1=inOptFit.length;
			double[][] sumOptFits=EasyArray.arrayAdd(optFit, inOptFit);
			int[][] sumOptSeqs=EasyArray.arrayAdd(optSequence, inOptSequence);
			int[] nonDominates = MOO.getNonDominatedSetSimple(sumOptFits);
			//判断是否有最优解改进情况,或者可以判断inOptFit是否有新的最优
			boolean hasImprove=false;
			// There is an improvement only if some row from this temperature's inner archive
			// (offset by rowOfOpt0 in the merged array) survives the merge with the global
			// archive.
			for(int i=0;i<rowOfOpt1;i++) {
				if(nonDominates[i+rowOfOpt0]==1) {
					hasImprove=true;		//如果inOptimize里有改进，则跳出改进
					break;
				}
			}
			if(!hasImprove) {
				noGoodLoop++;
				if(noGoodLoop>=maxNoGoodLoop) {
					outStop=true;
				}
			}else {
				noGoodLoop=0;
				// The global archive is replaced only on improvement. Otherwise it is kept
				// unchanged, and the merged arrays are discarded.
				optFit=EasyArray.arrayDelete(sumOptFits, nonDominates);//核心，删除新解中被支配的解，这里比较
				optSequence=EasyArray.arrayDelete(sumOptSeqs, nonDominates);
			}
			nowLoop++;
			
			int soluqty=optFit.length;	//记录本次迭代的最优解
			// The full archive is written for every loop, so the series grows by the archive size
			// each iteration.
			double[][] myOptFits=new double[soluqty][objQty+2];
			for(int i=0;i<soluqty;i++) {
				myOptFits[i][0]=nowLoop;
				myOptFits[i][1]=i+1;
				System.arraycopy(optFit[i], 1, myOptFits[i], 2, objQty);
			}
			optSeries=EasyArray.arrayAdd(optSeries, myOptFits);
		}
		Schedule.optMooSeriesInDB(optSeries,userId);
		
		double[][] sch=getMooSchedule(ptimes,rtimes,machQty,optSequence);
		return sch;
	}

	//MOO+pms 不加interval
	public double[][] optSynRjCmaxIsumByGA(double[] ptimes,double[] rtimes,int machQty,double[] params,String userId) {
		// Fixed at 2 because getSynRjCmaxIsumTimes always writes exactly two objectives.
		int objQty=2;
		int codeLength=ptimes.length;
		//参数设置Parameters that population size of GA ,Crossover_rate,Mutation_rate
		int maxGeneration=(int) params[0];    //参数设置  类似10 1000 0.85 0.8
		int pop=(int) params[1];
		int maxNoGoodLoop=(int) params[4];
		
		int nowGeneration=0;
		int noGoodLoop=0;
		double crossRate=params[2];
		double muteRate=params[3];
		
		int[] nonDominates;
		//算法准备
		int[][] chromes = GA.initSequence1Chrome(pop, codeLength);	//数量，基因长度，编号均从1开始
		double[][]nowFits=getSynRjCmaxIsumTimes(chromes, ptimes, rtimes, machQty);
		nonDominates=MOO.getNonDominatedSetSimple(nowFits);
		// The starting archive holds the non-dominated members of the random first population.
		double[][]optFitnesses=EasyArray.arrayDelete(nowFits, nonDominates);
		int[][]optSequences=EasyArray.arrayDelete(chromes, nonDominates);
		
		int soluqty=optFitnesses.length;
		double[][] optSeries=new double[soluqty][objQty+2];
		for(int i=0;i<soluqty;i++) {
			optSeries[i][0]=0;
			optSeries[i][1]=i+1;
			System.arraycopy(optFitnesses[i], 1, optSeries[i], 2, objQty);
		}
		
		while(noGoodLoop<maxNoGoodLoop&& nowGeneration<maxGeneration){	
			//GA算法
			chromes=GA.crossOX(chromes,crossRate);//两点交叉，建议均用OX交叉不要用PMX,交换率
			chromes = GA.muteTwoPointReverse(chromes,muteRate);		//所有调度序列
			//交叉变异后的评价
			double[][] midFits=getSynRjCmaxIsumTimes(chromes, ptimes, rtimes, machQty);
			//加入拥挤度计算的核心
			double[][] fullFits=EasyArray.arrayAdd(optFitnesses, midFits);//选取最优解再加入非被支配解
			// In the merged arrays the archive rows come first and the new population follows.
			// fullFits and fullSeq use the same order.
			int[][] fullSeq=EasyArray.arrayAdd(optSequences, chromes);
			int optQty= optFitnesses.length;
			//本次优化步骤种群+最优解合并后的编号
			for(int i=0;i<pop+optQty;i++) {	
				// Column 0 is renumbered to the merged row index, so after sorting, cd[i][0]
				// points back into fullSeq.
				fullFits[i][0]=i;
			}
			
			//拥挤度比较开始：
			int[][] ranks = MOO.getNonDominatedRank(fullFits);
			double[][] cd = MOO.allRankCrowdDistance(fullFits,ranks);
			
			EasyMath.sortArray(cd, new int[]{1,-2});	//按等级和拥挤度排序
			
			int[][] newChromes = new int[pop][codeLength];
			// Selection is elitist. The first pop rows after sorting by rank and crowding form the
			// next population, and they may include archive members.
			for (int i=0;i<pop;i++){
				newChromes[i] = Arrays.copyOf(fullSeq[(int)cd[i][0]], codeLength);
			}
			chromes=newChromes;
			
			int oldFitQty= optFitnesses.length;
			//开始选取最优解即拥挤度选择
			nonDominates = MOO.getNonDominatedSetSimple(fullFits);
			//判断是否有最优解改进情况,或者可以判断inOptFit是否有新的最优
			boolean hasImprove=false;
			// Only new population rows are tested, at offsets oldFitQty to oldFitQty+pop-1. With 4
			// archived rows, for example, these are rows 4 and up.
			for(int i=0;i<pop;i++) {
				if(nonDominates[i+oldFitQty]==1) {
					hasImprove=true;		//如果inOptimize里有改进，则跳出改进
					break;
				}
			}
			if(!hasImprove) {
				noGoodLoop++;
			}else {
				noGoodLoop=0;
				optFitnesses=EasyArray.arrayDelete(fullFits, nonDominates);		//核心，删除新解中被支配的解，这里比较
				optSequences=EasyArray.arrayDelete(fullSeq, nonDominates);
			}
			soluqty=optFitnesses.length;
			nowGeneration++;
			double[][] myOptFits=new double[soluqty][objQty+2];	
			for(int i=0;i<soluqty;i++) {
				myOptFits[i][0]=nowGeneration;
				myOptFits[i][1]=i+1;
				System.arraycopy(optFitnesses[i], 1, myOptFits[i], 2, objQty);
			}
			optSeries=EasyArray.arrayAdd(optSeries, myOptFits);
			//核心，数据库中只显示非被支配解和idx,idx0从1开始
		}
		Schedule.optMooSeriesInDB(optSeries,userId);
		
		double[][] sch=getMooSchedule(ptimes,rtimes,machQty,optSequences);
		return sch;
	}
	

	/**
	 * 用蚁群算法对带释放时间的平行机调度进行Cmax和Isum的多目标优化
	 * @param ptimes 加工时间
	 * @param rtimes 释放时间
	 * @param machQty 机器数量
	 * @param params 算法参数：rho，种群数量，最大代数，最大无改进次数
	 * @param userId 用户编号
	 * @return 所有非被支配解对应的调度方案，最后一列为方案号
	 */
	public double[][] optSynRjCmaxIsumByACO(double[] ptimes,double[] rtimes,int machQty,double[] params,String userId){
		int objQty=2;	//目标数量恒为2
		int codeLength=ptimes.length;
		//参数设置Parameters that population size of ACO ,rho,
		int maxGeneration=(int) params[2];
		int pop=(int) params[1];
		int maxNoGoodLoop=(int) params[3];
		
		int nowGeneration=0;
		int noGoodLoop=0;
		double rho=params[0];	
		
		int[] nonDominates;
		//算法准备
		double[][]pherom=ACO.initPheromone(ptimes);
		int[][] chromes = ACO.createRoutes(pherom, pop);	//数量，基因长度，编号均从1开始
		double[][]nowFits=getSynRjCmaxIsumTimes(chromes, ptimes, rtimes,  machQty);
		nonDominates=MOO.getNonDominatedSetSimple(nowFits);
		double[][]optFitnesses=EasyArray.arrayDelete(nowFits, nonDominates);
		int[][]optSequences=EasyArray.arrayDelete(chromes, nonDominates);
		
		int soluqty=optFitnesses.length;
		double[][] optSeries=new double[soluqty][objQty+2];
		for(int i=0;i<soluqty;i++) {
			optSeries[i][0]=0;
			optSeries[i][1]=i+1;
			System.arraycopy(optFitnesses[i], 1, optSeries[i], 2, objQty);
		}
		
		while(noGoodLoop<maxNoGoodLoop&& nowGeneration<maxGeneration){	
			//ACO算法
			chromes = ACO.createRoutes(pherom, pop);
			//生成路线后的评价
			double[][] midFits=getSynRjCmaxIsumTimes(chromes, ptimes, rtimes, machQty);
			//加入拥挤度计算的核心
			double[][] fullFits=EasyArray.arrayAdd(optFitnesses, midFits);//选取最优解再加入非被支配解
			int[][] fullSeq=EasyArray.arrayAdd(optSequences, chromes);
			int optQty= optFitnesses.length;
			//本次优化步骤种群+最优解合并后的编号
			for(int i=0;i<pop+optQty;i++) {	
				fullFits[i][0]=i;
			}
			
			//拥挤度比较开始：
			int[][] ranks = MOO.getNonDominatedRank(fullFits);
			double[][] cd = MOO.allRankCrowdDistance(fullFits,ranks);
			
			EasyMath.sortArray(cd, new int[]{1,-2});	//按等级和拥挤度排序
			
			int[][] newChromes = new int[pop][codeLength];
			for (int i=0;i<pop;i++){
				newChromes[i] = Arrays.copyOf(fullSeq[(int)cd[i][0]], codeLength);
			}
			pherom=ACO.updatePheromone(pherom, newChromes[0], fullFits[(int)cd[0][0]][1], rho);	//首行(等级1,拥挤度最大)及其Cmax更新信息素
			// The archive, the stall counter and the series are updated as in the GA.
			int oldFitQty= optFitnesses.length;
			nonDominates = MOO.getNonDominatedSetSimple(fullFits);
			boolean hasImprove=false;
			for(int i=0;i<pop;i++) {
				// As in the GA, only the new colony rows, which sit after the old archive rows,
				// can signal an improvement.
				if(nonDominates[i+oldFitQty]==1) {
					hasImprove=true;
					break;
				}
			}
			if(!hasImprove) {
				noGoodLoop++;
			}else {
				noGoodLoop=0;
				optFitnesses=EasyArray.arrayDelete(fullFits, nonDominates);
				optSequences=EasyArray.arrayDelete(fullSeq, nonDominates);
			}
			soluqty=optFitnesses.length;
			nowGeneration++;
			double[][] myOptFits=new double[soluqty][objQty+2];
			for(int i=0;i<soluqty;i++) {
				myOptFits[i][0]=nowGeneration;
				myOptFits[i][1]=i+1;
				System.arraycopy(optFitnesses[i], 1, myOptFits[i], 2, objQty);
			}
			optSeries=EasyArray.arrayAdd(optSeries, myOptFits);
		}
		Schedule.optMooSeriesInDB(optSeries,userId);
		
		double[][] sch=getMooSchedule(ptimes,rtimes,machQty,optSequences);
		return sch;
	}
	
	/**
	 * 计算每个序列的Cmax和Isum，第0列为编号
	 * @param chromes 调度序列
	 * @param ptimes 加工时间
	 * @param rtimes 释放时间
	 * @param machQty 机器数量
	 * @return 每行为编号和两个目标值
	 */
	double[][] getSynRjCmaxIsumTimes(int[][] chromes,double[] ptimes,double[] rtimes,int machQty){
		int pop=chromes.length;
		double[][] fits=new double[pop][3];
		int jobQty=ptimes.length;
		SynPMS synpms=new SynPMS();
		// A single buffer is reused for every chromosome, and only the first jobQty genes are
		// copied, so each chromosome must be at least as long as ptimes.
		int[] nowSeq=new int[jobQty];
		for(int i=0;i<pop;i++) {
			System.arraycopy(chromes[i], 0, nowSeq, 0, jobQty);
			double[][] sch=synpms.getSingleStageSynPMSch(ptimes, nowSeq, machQty, rtimes); 
			double[] midFits=Schedule.getCmaxIsumTime(sch);
			// Column 0 holds the chromosome's row index, which the callers later renumber when
			// they merge populations.
			System.arraycopy(midFits, 0, fits[i], 1, 2);//目标值从第1列开始
			fits[i][0]=i;
		}
		return fits;
	}
	

	/**
	 * Decodes each archived sequence and stacks the schedules, adding a final column with the plan
	 * number k+1. For example, two sequences that each yield 5 rows give 10 rows labelled 1 and 2.
	 * At least one sequence is required, because row 0 is read directly.
	 */
	public double[][] getMooSchedule(double[] ptimes, double[] rtimes,int machQty, int[][] optSequences) {
		int soluQty=optSequences.length;
		int jobQty=optSequences[0].length;
		int[] seq=Arrays.copyOf(optSequences[0], jobQty);
		SynPMS synpms=new SynPMS();
		double[][] sch=synpms.getSingleStageSynPMSch(ptimes, seq, machQty, rtimes);
		int row=sch.length;
		int cols=sch[0].length;

		double[][] allSchedule=new double[row][cols+1];
		for(int i=0;i<row;i++) {
			System.arraycopy(sch[i], 0, allSchedule[i], 0, cols);
			allSchedule[i][cols]=1;		//最后一列为计划号
		}
		for(int k=1;k<soluQty;k++) {
			seq=Arrays.copyOf(optSequences[k], jobQty);
			sch=synpms.getSingleStageSynPMSch(ptimes, seq, machQty, rtimes);
			row=sch.length;
			cols=sch[0].length;
			double[][] midSchedule=new double[row][cols+1];
			for(int i=0;i<row;i++) {
				System.arraycopy(sch[i], 0, midSchedule[i], 0, cols);
				midSchedule[i][cols]=k+1;
			}
			allSchedule=EasyArray.arrayAdd(allSchedule, midSchedule);
		}
		return allSchedule;
	}

}
