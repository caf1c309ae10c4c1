/*
 * An order evaluation with the worker's name and avatar URL attached.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.OrderEvaluate;

public class EmployerComment extends OrderEvaluate {
	
	/** 工作人名字 */
	public String Name;
	/** 头像 */
	public String HeadUrl;

}
