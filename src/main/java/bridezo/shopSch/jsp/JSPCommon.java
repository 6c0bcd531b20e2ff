package bridezo.shopSch.jsp;

import bridezo.common.EasyMath;
import bridezo.shopSch.Scheduling;

/**
 * Helpers over process data whose rows alternate a 1-based machine id and a process time.
 */
public class JSPCommon {

	
	
//-----------------------------------------------get the sequence array
	/*
	 * check the sequences, it returns an array [machine*job][6].
	 * job[][0]: the machine numbering
	 * job[][1]: the position in the machine's sequence
	 * job[][2]: the job numbering
	 * job[][3]: the Procid numbering.
	 * job[][4]: Process time
	 * job[][5]: If the seqence is applicable for this job numver,and process id,it is 1,otherwise ,it is 0.
	 */
	public double[][]  getCheckSequence(double[][] procData,int[][]seq){
		// The number of operations per job is taken as the number of machines, so each job is
		// assumed to visit every machine once.
		int numJob=seq[0].length;
		int numProc=seq.length;
		int numMachine=seq.length;
		double[][]operation=new double[numProc*numJob][6];
		
		//get process times and process sequence.
		double[][] processTimes=Scheduling.getProcTimes(procData);
		int[][]seqJobProcessIds=Scheduling.getSeqJobProcIds(procData,seq);
		
		
		// Rows are machine-major. Row i*numJob+j is position j on machine i+1.
		int position=0;
		for(int i=0;i<numMachine;i++){
			for(int j=0;j<numJob;j++){
				operation[position][0]=i+1;
				operation[position][1]=j+1;
				operation[position][2]=seq[i][j];
				operation[position][3]=seqJobProcessIds[i][j]+1;
				// seqJobProcessIds is 0-based, so it indexes processTimes directly and is stored
				// as +1 in column 3.
				operation[position][4]=processTimes[seq[i][j]-1][seqJobProcessIds[i][j]];
				position++;
			}
		}
		
		
		//check seq
		int[]nextProc=new int[numJob];
		// Simulates dispatch. Each machine starts its head job only when that operation is the
		// job's next unfinished one.
		int[]nextPosition=new int[numMachine];
		int doneJobProc=0;
		int jobQty=numJob*numProc;
		
		int counter=0;
		while(doneJobProc<jobQty){
			// Every pass without a lock finishes at least one operation, so 2*jobQty passes are
			// enough. The cap ends the loop when a lock leaves operations unfinished.
			if(counter>=jobQty*2){
				break;
			}
			
			for(int i=0;i<numMachine;i++){
				if(nextPosition[i]<numJob){
					int nowJob=seq[i][nextPosition[i]]-1;
					int nowProc=nextProc[nowJob];
					if(seqJobProcessIds[i][nextPosition[i]]==nowProc){
						for(double []p:operation){
							if(p[0]==i+1&&p[2]==nowJob+1&&p[3]==nowProc+1){
								p[5]=1;
							}
						}
						nextProc[nowJob]++;
						nextPosition[i]++;
						doneJobProc++;
					}
					
				}
			}
			counter++;
		}
		
		
		return operation;
	}
	
	
	/*
	 * check if the process data is right.
	 * return 0: no problem.
	 * return 1: is not even.
	 * return 2: has Negative value
	 * return 3: the odd numbers less than 1
	 * return 4: some of the  operation type is missing.
	 */
	public  int judgePTimes(double[][] pTime){
		// Later checks overwrite earlier codes, and break leaves only the inner loop, so the last
		// problem found is returned.
		int answer=0;
		
		int numJob=pTime.length;
		int numProc=pTime[0].length;
		int numMachine=numProc/2;
		
		//check if it is even
		if(!(numProc%2==0)){
			return 1;
		}
		
		// check if there are Negative numbers;
		for(int i=0;i<numJob;i++){
			// Even 0-based columns hold machine ids, which must be at least 1.
			for(int j=0;j<numProc;j+=2){
				if(pTime[i][j]<1){
					answer=3;
					break;
				}
			}
			
			for(int j=0;j<numProc;j++){
				if(pTime[i][j]<0){
					answer=2;
					break;
				}
			}
		}
		
		//check if all the operations are there
        //check if all the operations appear.
		for(int i=0;i<numJob;i++){
				// Every machine 1..numMachine must appear in each row. With numMachine pairs, each
				// machine then appears exactly once.
				for(int j=0;j<numMachine;j++){
					int num=0;
					for(int k=0;k<numProc;k+=2){
						if(pTime[i][k]==j+1){
							num++;
						}						
					}
					if(num==0){
						answer=4;
						break;
					}					
				}
				
		}
		
		
		return answer;
	}
	
	
	/*
	 * Considerring only completed sequence.
	 * Return 0: means no error.
	 * Otherwise it returns the 1-based row of a machine whose sequence misses a job.
	 */
	public int judgeSequenceArray(int[][]seq){		
		// Each row must hold every job 1..numJob. With row length numJob, this makes each row a
		// permutation. The last failing row is returned.
		int answer=0;
		
		int numProc=seq.length;
		int numJob=seq[0].length;
		for(int i=0;i<numProc;i++){
			for(int j=0;j<numJob;j++){
				int num=0;
				for(int k=0;k<numJob;k++){
					if(seq[i][k]==j+1){
						num++;
					}
				}
				if(num==0){
					answer=i+1;
					break;
				}
				
			}
		}
		
		
		return answer;
	}
	
	
	//----get random sequences
	public String getRandSequence(double[][]procData){
		String answer="";
		
		int numJob=procData.length;
		int numProc=procData[0].length;
		int numMachine=numProc/2;
		// Independent random permutations per machine. The result can form a lock.
		for(int i=0;i<numMachine;i++){
			int[] p = EasyMath.randPerm(numJob);
			for(int j=0;j<numJob;j++){
				answer+=(p[j]+1)+" ";
			}
			answer+=";";
		}
		
		return answer;
	}
	
	
	/*
	 * 确保排序编码不含有非法的数据，让算法可以进行。
	 */
	public String getRandSequenceGood(double[][]procData){
		String answer="";
		int numJob=procData.length;
		int numProc=procData[0].length;
		int numMachine=numProc/2;
		
		int[][]seq=new int[numMachine][numJob];
		
		int []assignQty=new int[numMachine];
		
		// Jobs are appended stage by stage: every job's i-th operation is placed before any
		// (i+1)-th operation. Running stage by stage is then always possible, so no lock arises.
		for(int i=0;i<numMachine;i++){
			int[] p = EasyMath.randPerm(numJob);
			for(int j=0;j<numJob;j++){
				int job=p[j];
				int machine=(int)procData[job][i*2]-1;
				seq[machine][assignQty[machine]]=job+1;
				assignQty[machine]++;
			}
		}
		
		
		for(int i=0;i<numMachine;i++){
			for(int j=0;j<numJob;j++){
				answer+=seq[i][j]+" ";
			}
			answer+=";";
		}
		
		
				
		return answer;
	
	}
	
	
	
	//----get machine Qty;
	
	public int getMachQty(double[][] ptimes){
		int machQty=0;
		int numJob=ptimes.length;
		int numProc=ptimes[0].length;
		
		for(int i=0;i<numJob;i++){
			for(int j=0;j<numProc;j+=2){
				// Largest machine id in the even columns. For example, {{1,5,3,2}} gives 3.
				machQty=(int) Math.max(machQty, ptimes[i][j]);
			}
		}
		return machQty;
	}
	
	

}
