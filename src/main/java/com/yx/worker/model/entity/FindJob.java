/*
 * A job listing joined with its employer's name, phone, avatar and average score, and the job's
 * profession name.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Job;

public class FindJob extends Job {
	/** 雇主姓名 */
	public String Employer;
	/** 雇主平均评分 */
	public float EmployerScoreAvg;
	/**	头像 */
	public String HeadUrl;
	/** 雇主电话 */
	public String Mobile;
	/** 职业 */
	public String Profession;
}
