/*
 * A reservation bundled with the employer's contact record, the job and the job's order, so one
 * object carries all three.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;

public class EmployerReserve extends JobReserve {
	/** 联系信息 */
	public Contacts EmployerInfo;
	/** 任务信息 */
	public Job Job;
	/** 订单信息 */
	public JobOrder Order;
}
