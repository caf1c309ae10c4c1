/*
 * Groups the active orders and reservations between an employer and a service with the service and
 * worker details. Both lists start empty, not null.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.JobOrder;
import com.yx.worker.model.JobReserve;

import java.util.ArrayList;
import java.util.List;

public class RelationForEmployerAndService {
	
	/**	服务中 */
	public List<JobOrder> JobOrders = new ArrayList<>();
	/**	约定 */
	public List<JobReserve> JobReserves = new ArrayList<>();
	/** 服务者信息 */
	public FindService Service;
	/** 联系人信息 */
	public WorkerInfo WorkerInfo;
	
}
