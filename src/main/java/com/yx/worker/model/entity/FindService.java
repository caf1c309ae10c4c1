package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.Service;

/**
 * A Service with location and provider details. Integer fields such as Distance and Status stay
 * null when absent, unlike the int radius in Reserve.
 */
public class FindService extends Service{
	
	/** 职业 */
	public String Profession;
	/** 工作地址描述 */
	public String WorkPlace;
	/** 百度经纬度 */
	public Geometry WorkPlaceBaiduLngLat;
	/** 原始经纬度 */
	public Geometry WorkPlaceRawLngLat;
	/** 工作地址搜索半径(单位：米) */
	public Integer WorkPlaceRadius;
	/**	服务者名字 */
	public String Name;
	/** 头像 */
	public String HeadUrl;
	/** 距离 */
	public Integer Distance;
	/** 昵称 */
	public String NickName;
	/** 电话 */
	public String Mobile;
	/** 姓名 */
	public String PersonName;
	/** 性别（1：男；2：女） */
	public String SexNum;
	/** 个性签名 */
	public String Signature;
	/** 城市 */
	public String City;
	/** 地址 区 */
	public String Address;
	/** 服务状态 */
	public Integer Status;
	
}
