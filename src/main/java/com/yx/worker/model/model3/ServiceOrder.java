/*
 * An order stamped with a time that lists named services.
 */
package com.yx.worker.model.model3;

import java.util.Date;
import java.util.List;

public class ServiceOrder {

	/** 标识(用于删除) */
	public String Id;

	/** 时间 */
	public Date Time;

	/** 服务列表 */
	public List<Service> Services;

	/**
	 * A non-static inner class, so each Service instance needs an enclosing ServiceOrder to be
	 * created.
	 */
	public class Service {
		
		/** 标识(用于删除) */
		public String Id;

		/** 服务名称 */
		public String Name;

		/** 服务描述 */
		public String Description;
		
	}
	
}
