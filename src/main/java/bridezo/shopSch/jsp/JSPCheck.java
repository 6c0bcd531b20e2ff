/*
 * Validates the text inputs of a job-shop scheduling request and, when they pass, leaves the
 * parsed arrays in public fields for the caller. Each check parses strings into procData,
 * sequences, dueTimes or releaseTimes, asks JSPCommon to judge their structure, and for each
 * failure clears noError and adds a message to answer. The larger overloads call the smaller ones
 * first and go on only while noError holds, so later steps can assume the earlier arrays are
 * parsed and consistent. noError and answer persist on the instance, so after one failure every
 * later check on the same object returns false.
 */
package bridezo.shopSch.jsp;

import bridezo.common.EasyArray;

public class JSPCheck {

	/**
	 * One row per job, holding (machine number, process time) pairs, so each row is twice the
	 * machine count wide, which judgePTimes and the size check against sequences rely on.
	 */
	public double[][] procData;
	public double[] dueTimes;
	public double[] releaseTimes;
	/**
	 * One row per machine, listing 1-based job numbers in the order that machine processes them.
	 */
	public int[][] sequences;
	public boolean noError=true;
	/**
	 * Messages are concatenated with no separator; the "notLogin" and "locked" outcomes replace
	 * the whole text instead of appending.
	 */
	public String answer="";

	/*
	 * check the input process data.
	 */
	public boolean checkInputData(String contactId, String strProcData) {
		// answer is set to exactly "notLogin" here, discarding earlier text, and every later block
		// is skipped.
		if (contactId == null) {
			noError = false;
			answer = "notLogin";
		}

		if(noError){
		if(strProcData==null||strProcData.equals("")){
				answer+="工艺工时数据不能为空，";
				noError=false;
		       }
		}


		if (noError) {
		/*
		 * when procData is -1,-1 that means strProcData has error like character.
		 * when procData is -2,-2 that means the process data in different line has different dimentions.
		 */
				procData = EasyArray.changeStr2Double2(strProcData);
				// Parse errors come back as sentinel values in procData[0][0]; for the dimension
				// case the sentinel itself is printed in the message.
				if (procData[0][0] == -1)
				{answer += "工时数据有误，可能包含了负数或非数字字符";
				        noError = false;
				      }
				else if (procData[0][0] <=-2)
				{answer += "各项作业的工时数据维数不匹配，请检查第： "+procData[0][0]+" 项作业的工时数据";
				noError=false;}
				}
      if (noError) {


				procData = EasyArray.changeStr2Double2(strProcData);
				JSPCommon jspcommon=new JSPCommon();
				// judgePTimes returns 0 when valid; its loops overwrite the code, so the last
				// problem found wins, e.g. row "1 -5 1 3" for two machines gives 2 for the
				// negative time, then 4 because machine 2 never appears.
				int errCode = jspcommon.judgePTimes(procData);
				switch (errCode) {
				case 1:
					noError = false;
					answer += "作业时间不是偶数列";
					break;
				case 2:
					noError = false;
					answer += "数据有负数";
					break;
				case 3:
					noError = false;
					answer += "奇数列机器的编号比1小";
					break;
				case 4:
					noError = false;
					answer += "某台设备编码没有出现在某一行，即没有出现在某个作业的工时数据中";
					break;
				}
			}

		return noError;
	}


	/*
	 * it only supports 2D array sequence.
	 * strProcData represents a 2D array of process times
	 * strSequence represents a sequence of all jobs on machine.
	 * the format is like:
	 * 1 2 3;2 1 3;1 2 3;3 2 1;
	 */
	public boolean checkInputData(String contactId,String strProcData,String strSequence) {
		if (contactId == null) {
			noError = false;
			answer = "notLogin";
		}

		if(noError){
		if(strProcData==null||strProcData.equals("")){
				answer+="工艺工时数据不能为空，";
				noError=false;
		       }
		// Both empty checks run, so both messages can be reported together.
		if(strSequence==null||strSequence.equals("")){
			answer+="排序数据不能为空，";
			noError=false;
	       }
		}


		if (noError) {
		/*
		 * when procData is -1,-1 that means strProcData has error like character.
		 * when procData is -2,-2 that means the process data in different line has different dimentions.
		 */
				procData = EasyArray.changeStr2Double2(strProcData);
				if (procData[0][0] == -1)
				{answer += "工时数据有误，可能包含了负数或非数字字符";
				        noError = false;
				      }
				else if (procData[0][0] <=-2)
				{answer += "各项作业的工时数据维数不匹配，请检查第： "+procData[0][0]+" 项作业的工时数据";
				noError=false;}
				}
      if (noError) {


				procData = EasyArray.changeStr2Double2(strProcData);
				JSPCommon jspcommon=new JSPCommon();
				int errCode = jspcommon.judgePTimes(procData);
				switch (errCode) {
				case 1:
					noError = false;
					answer += "作业时间不是偶数列";
					break;
				case 2:
					noError = false;
					answer += "数据有负数";
					break;
				case 3:
					noError = false;
					answer += "奇数列机器的编号比1小";
					break;
				case 4:
					noError = false;
					answer += "某台设备编码没有出现在某一行，即没有出现在某个作业的工时数据中";
					break;
				}
			}

		if (noError) {
			// The sequence is parsed only after procData passes, and uses the same [0][0] sentinel
			// convention.
			sequences = EasyArray.changeStr2Int2(strSequence);
			if (sequences[0][0] ==-1)
				{answer += "排序数据有误，可能包含了负数或非数字字符";
				        noError = false;
				      }
			else if (sequences[0][0]<=-2)
			      {answer += "各台设备的作业排序数据维数不匹配，请检查第： "+sequences[0][0]+" 台设备的排序数据";
					noError=false;}
			      }
		if (noError) {
					JSPCommon jspcommon=new JSPCommon();
					// Returns the 1-based row of the last machine whose sequence lacks some job
					// number from 1 to the job count, or 0 when every row is complete.
					int errMachine = jspcommon.judgeSequenceArray(sequences);
					if (errMachine >= 1) {
						answer += "设备： "+errMachine+" 的作业排序中可能遗漏了特定的作业编码";
						noError = false;
					}
				}

	       // Each sequence row must list every job and there must be one row per machine pair,
	       // e.g. 3 jobs on 2 machines needs procData 3x4 and sequences 2x3.
	       if (noError&&!(procData.length == sequences[0].length&&procData[0].length==sequences.length*2)){
			    answer +="工时数据的作业数量和机器数量同排序数据的作业数量和机器数量不匹配。";
			    noError=false;
		      }

		//check if the sequence is applicable for the object function.
	       if (noError) {
	    	// check the lock
				JSPCommon jspcommon = new JSPCommon();
				// Each row of sch is one (machine, position) operation; column 5 becomes 1 only if
				// repeatedly advancing every machine to its next job, whenever that job's next
				// process is the one due, eventually reaches it, so any 0 means the sequences
				// deadlock.
				double[][] sch = jspcommon.getCheckSequence(procData, sequences);
				boolean hasLock = false;
				int rows = sch.length;
				for (int i = 0; i < rows; i++) {
				if (sch[i][5] == 0) {
					hasLock = true;
					break;
				}}

				if (hasLock == true) {
				// answer is replaced, not appended, so the caller sees exactly "locked".
				answer = "locked";
				noError = false;
				}
	       }
		return noError;
	}


	/*
	 * strProcData represents a 2D array of process times.
	 * strSequence represents a sequence of all jobs on machine, it is a 2D array.
	 * strDueTime represents a 1D array of due times.
	 * the format is like:
	 * 1 2 3;2 1 3;1 2 3;3 2 1;
	 */
	public boolean checkInputData(String contactId,String strProcData,String strSequence,String strDueTime) {
		noError=checkInputData(contactId,strProcData,strSequence);
		// Only null is rejected here; a blank string goes on and fails in parseDouble, ending in
		// the non-numeric message.
		if(noError&&strDueTime==null){
			answer+="交付时间数据不能为空，";
			noError=false;
		}
		if(noError){
			//parsing the due times into this.dueTimes;
			String[] strDueTimeArr=strDueTime.trim().split("\\s+");
			dueTimes=new double[strDueTimeArr.length];
			try{
				for (int j = 0; j < strDueTimeArr.length; j++) {
						dueTimes[j] = Double.parseDouble(strDueTimeArr[ j]);
					// The loop stops at the first negative value, leaving later entries at 0.
					if(dueTimes[j]<0){
						answer+="交付时间不能为负数";
						noError=false;
						break;
					}
				}}
				catch(NumberFormatException e)
				{
					answer+="输入交付时间数据有误，有非数字的字符！";noError=false;
				}
		}

		if(noError){
			// One due time is needed per job, i.e. per procData row.
			if(dueTimes.length!=procData.length){
				noError=false;
				answer+="交付时间长度同作业数量不相等";
			}
		}
		return noError;
	}


	//only for total late.
	public boolean checkInputDataLate(String contactId,String strProcData,String strDueTime) {
		// Same due-time checks as the four-argument overload, but with no sequence validation.
		noError=checkInputData(contactId,strProcData);
		if(noError&&strDueTime==null){
			answer+="交付时间数据不能为空，";
			noError=false;
		}
		if(noError){
			//parsing the due times into this.dueTimes;
			String[] strDueTimeArr=strDueTime.trim().split("\\s+");
			dueTimes=new double[strDueTimeArr.length];
			try{
				for (int j = 0; j < strDueTimeArr.length; j++) {
						dueTimes[j] = Double.parseDouble(strDueTimeArr[ j]);
					if(dueTimes[j]<0){
						answer+="交付时间不能为负数";
						noError=false;
						break;
					}
				}}
				catch(NumberFormatException e)
				{
					answer+="输入交付时间数据有误，有非数字的字符！";noError=false;
				}
		}

		if(noError){
			if(dueTimes.length!=procData.length){
				noError=false;
				answer+="交付时间长度同作业数量不相等";
			}
		}
		return noError;
	}


	public boolean checkInputDataRelease(String contactId,String strProcData,String strSequence,String strReleaseTime) {

		// The release-time counterpart of the due-time overload, filling releaseTimes.
		noError=checkInputData(contactId,strProcData,strSequence);

		if(noError&&strReleaseTime==null){
			answer+="释放时间数据不能为空，";
			noError=false;
		}
			//parsing the release times into this.releaseTimes;
		   if (noError) {
			String[] strReleaseTimeArr=strReleaseTime.trim().split("\\s+");
			releaseTimes=new double[strReleaseTimeArr.length];
			try{
				for (int j = 0; j < strReleaseTimeArr.length; j++) {
						releaseTimes[j] = Double.parseDouble(strReleaseTimeArr[ j]);
					if(releaseTimes[j]<0){
						answer+="释放时间不能为负数";
						noError=false;
						break;
					}
				}}
				catch(NumberFormatException e)
				{
					answer+="输入的释放时间数据有误，有非数字的字符！";noError=false;
				}
		}

		if(noError){
			if(releaseTimes.length!=procData.length){
				noError=false;
				answer+="释放时间长度同作业数量不相等";
			}
		}

		return noError;
	}


	public boolean checkInputDataRelease(String contactId,String strProcData,String strReleaseTime) {

		// Release-time checks on process data alone, without a sequence.
		noError=checkInputData(contactId,strProcData);

		if(noError&&strReleaseTime==null){
			answer+="释放时间数据不能为空，";
			noError=false;
		}
			//parsing the release times into this.releaseTimes;
		   if (noError) {
			String[] strReleaseTimeArr=strReleaseTime.trim().split("\\s+");
			releaseTimes=new double[strReleaseTimeArr.length];
			try{
				for (int j = 0; j < strReleaseTimeArr.length; j++) {
						releaseTimes[j] = Double.parseDouble(strReleaseTimeArr[ j]);
					if(releaseTimes[j]<0){
						answer+="释放时间不能为负数";
						noError=false;
						break;
					}
				}}
				catch(NumberFormatException e)
				{
					answer+="输入的释放时间数据有误，有非数字的字符！";noError=false;
				}
		}

		if(noError){
			if(releaseTimes.length!=procData.length){
				noError=false;
				answer+="释放时间长度同作业数量不相等";
			}
		}

		return noError;
	}


	public boolean checkInputDataRelease(String contactId,String strProcData,String strDueTime,String strSequence,String strReleaseTime) {

		// The due-time check runs the process and sequence validation a second time, and any
		// messages from both passes accumulate in answer.
		noError=checkInputDataRelease(contactId,strProcData,strSequence,strReleaseTime);
		if(noError){
			noError=checkInputData(contactId,strProcData,strSequence, strDueTime);
		}
		return noError;
	}


	public boolean checkInputDataReleaseLate(String contactId,String strProcData,String strDueTime,String strReleaseTime) {

		// Same chaining as above without a sequence: release times first, then due times.
		noError=checkInputDataRelease(contactId,strProcData,strReleaseTime);
		if(noError){
			noError=checkInputDataLate(contactId,strProcData,strDueTime);
		}
		return noError;
	}

}
