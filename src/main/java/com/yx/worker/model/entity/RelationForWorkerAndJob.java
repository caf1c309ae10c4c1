/*
 * Holds a job, a service, and the order and reservation linking them. None is initialised, so each
 * starts null.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;
import com.yx.worker.model.Service;

public class RelationForWorkerAndJob {
	

	/**
	 * 任务信息
	 */
	public FindJob Job;
	
	/**
	 *	服务信息
	 */
	public Service  Service;
	
	/**
	 * 订单信息
	 */
	public JobOrder JobOrder;
	
	public JobReserve JobReserve;
	
}
