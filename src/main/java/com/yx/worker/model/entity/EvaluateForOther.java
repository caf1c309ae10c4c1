/*
 * An order evaluation extended with the job's id, description, work place, Baidu coordinates and
 * time, and the other party's id, name, mobile and avatar. IsEmployer and RoleName record that
 * party's side. The field set matches EvaluateForMe.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.OrderEvaluate;

import java.util.Date;

public class EvaluateForOther extends OrderEvaluate {
	/** 任务id */
	public String JobId;
	/**	双方在角色 */
	public String RoleName;
	/**	是否是雇主 */
	public boolean IsEmployer;
	/** 雇主与工作人id */
	public String UserId;
	/**	任务描述 */
	public String JobDescription;
    /**	任务工作地址 */
    public String JobWorkPlace;
    /**	任务工作地址 百度经纬度 */
    public Geometry WorkPlaceBaiduLngLat;
    /**	头像 */
    public String HeadUrl;
    /** 姓名 */
    public String Name;
    /** 手机 */
    public String Mobile;
    /**	任务时间 */
    public Date JobTime;
}
