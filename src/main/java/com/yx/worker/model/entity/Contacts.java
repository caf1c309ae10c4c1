/*
 * Contact record that adds a person's name, age and status to User, plus a work place held as
 * text, as raw and Baidu coordinates, and a search radius in metres.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.User;

public class Contacts extends User {
	/** 姓名 */
	public String Name;
	/** 年齡 */
	public int Age;
	/** 工作地址描述 */
	public String WorkPlace;
	/** 原始经纬度 */
	 public Geometry WorkPlaceRawLngLat;
	/** 百度经纬度 */
	public Geometry WorkPlaceBaiduLngLat;
	/** 工作地址搜索半径(单位：米) */
	public Integer WorkPlaceRadius;
	/** 状态 */
	public Integer Status;
	
}
