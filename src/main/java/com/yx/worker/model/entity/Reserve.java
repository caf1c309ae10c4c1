package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.JobReserve;

/**
 * A JobReserve with employer and location details. WorkPlaceRadius is a primitive int here, so an
 * absent value reads 0, not null.
 */
public class Reserve extends JobReserve {
	/** 服务id */
	public String ServiceId;
	
	/** 雇主使用app姓名 */
	public String NickName;
	
	/** 雇主个人姓名 */
	public String PersonName;
	
	/** 雇主手机号 */
	public String Mobile;
	
	/** 描述 */
	public String Desc;
	
	/** 工作地址描述 */
	public String WorkPlace;
	
	 /** 原始经纬度 */
    public Geometry WorkPlaceRawLngLat;

    /**  百度经纬度 */
    public Geometry WorkPlaceBaiduLngLat;
    
	/**	头像 */
	public String HeadUrl;
	/** 性别（1：男；2：女） */
	public String SexNum;
	/** 个性签名 */
	public String Signature;
	/** 城市级别 */
	public String City;
	/** 地址区 */
	public String Address;
	/** 工作地址搜索半径(单位：米) */
	public int WorkPlaceRadius;
	
}
