package com.yx.worker.model.entity;

import com.yx.worker.model.UserEx;

/**
 * Adds profile fields and three separate int scores to UserEx. Each score defaults to 0.
 */
public class EmployerInfo extends UserEx {
	/** 雇主名字*/
	public String Name;
	/** 年龄 */
	public int Age;
	/** 态度评分 */
	public int MannerScore;
	/** 任务评分 */
	public int JobScore;
	/** 结算评分 */
	public int CheckoutScore;
	/** 发布任务数 */
	public int PublishCount;
}
