/*
 * An order evaluation with the employer's name and avatar attached.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.OrderEvaluate;

public class WorkerComment extends OrderEvaluate {
	
	/** 雇主名 */
	public String Name;
	/** 头像 */
	public String HeadUrl;

}
