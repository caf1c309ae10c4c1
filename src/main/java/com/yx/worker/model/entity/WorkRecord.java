package com.yx.worker.model.entity;

import com.yx.worker.model.Job;

/** 职业任务 */
public class WorkRecord extends Job{
	
	/** 订单是否已结束 */
	public boolean OrderEnded;
	
	/** 订单Id */
	public String OrderId;
	
	/** 雇主手机 */
	public String Mobile;
	
	/** 雇主名字 */
	public String Employer;
	
	/** 头像 */
	public String HeadUrl;
	
	/** 点评的分数 */
	public float ServiceScoreAvg;
	
	/** 服务分类切评价次数 */
	public int ServiceEvaluateTimes;
	
	/** 点评的总分 */
	public float ServiceScoreTotal;
	
	/** 点评的分数 */
	public float EmployerScoreAvg;
	
	/** 点评的次数 */
	public int EmployerEvaluateCount;
	
	/** 点评的总分 */
	public float EmployerScoreTotal;
	
	/** 职业 */
	public String Profession;
	
}
