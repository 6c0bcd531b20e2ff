/*
 * Parses and validates whitespace-separated processing-time and release-time strings into public
 * arrays. Errors accumulate in answer, and noError stays false once set, because neither method
 * resets it.
 */
package bridezo.shopSch.pms;

public class PmsCheck {
	public double[] procTimes;
	public double[] dueTimes;
	public double[] releaseTimes;
	public int[][] sequences;
	public boolean noError=true;
	public String answer="";
	/**
	 * 检查加工时间输入是否符合规范
	 * @param userId
	 * @param procTimesStr
	 * @return 是否无错误
	 */
	public boolean checkInputData(String userId, String procTimesStr) {
		// A missing user id replaces the whole answer with "notLogin" and skips all parsing.
		if(userId==null) {
			this.noError=false;
			this.answer="notLogin";
		}if(this.noError&&procTimesStr==null) {
			this.answer+="加工时间数据不能为空，";
			this.noError=false;
		}if(this.noError) {
			// For example, " 3 5.5  2 " becomes [3, 5.5, 2]. An empty string splits to one empty
			// token, and parsing it throws NumberFormatException.
			String[] strProcTimeArr=procTimesStr.trim().split("\\s+");
			this.procTimes=new double[strProcTimeArr.length];
			try {
				for(int j=0;j<strProcTimeArr.length;j++) {	
					this.procTimes[j]=Double.parseDouble(strProcTimeArr[j]);
					// Parsing stops at the first negative value, so the later entries of procTimes
					// stay 0.
					if(this.procTimes[j]<0){
						this.answer+="加工时间不能为负数";
						this.noError=false;
						break;
					}
				}
			}catch(NumberFormatException e) {
				this.answer+="输入的加工时间数据有误，有非数字的字符！";
				this.noError=false;
			}
		}
		return this.noError;
	}
	
	
	/**
	 * 检查释放时间是否符合规范
	 * @param userId
	 * @param procTimesStr
	 * @param rtimeStr
	 * @return 是否无错误
	 */
	public boolean checkInputDataRelease(String userId, String procTimesStr,String rtimeStr) {
		// The processing times are checked first, so the release-time length can be compared with
		// procTimes.
		this.noError=this.checkInputData(userId,procTimesStr);
		if(this.noError&&rtimeStr==null) {
			this.answer+="释放时间数据不能为空，";
			this.noError=false;
		}if(this.noError) {
			String[] strReleaseTimeArr=rtimeStr.trim().split("\\s+");
			this.releaseTimes=new double[strReleaseTimeArr.length];
			try {
				for(int j=0;j<strReleaseTimeArr.length;j++) {	
					this.releaseTimes[j]=Double.parseDouble(strReleaseTimeArr[j]);
					if(this.releaseTimes[j]<0){
						this.answer+="释放时间不能为负数";
						this.noError=false;
						break;
					}
				}
			}catch(NumberFormatException e) {
				this.answer+="输入的释放时间数据有误，有非数字的字符！";
				this.noError=false;
			}
		}if(this.noError&&this.releaseTimes.length!=this.procTimes.length) {
			this.noError=false;
			this.answer+="释放时间长度同作业数量不相等";
		}
		return this.noError;
	}
	
	
}
