package com.yx.worker.model.entity;

import com.yx.worker.model.Job;

/** 职业任务 */
public class HireRecord extends Job {
	/** 职业分类 */
	public String Profession;
	
}
