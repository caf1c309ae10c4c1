/*
 * A Service with the name of its profession attached.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Service;

public class MyService extends Service{
	
	
	/** 职业 */
	public String Profession;
	
}
