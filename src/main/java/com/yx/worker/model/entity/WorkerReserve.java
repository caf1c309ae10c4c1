/*
 * A reservation bundled with the service provider's details, the job and the job's order.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Job;
import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;

public class WorkerReserve extends JobReserve {

	/** 服务者信息 */
	public FindService ServiceInfo;
	
	/** 任务信息 */
	public Job Job;
	
	/** 订单信息 */
	public JobOrder Order;
	
}
