/*
 * An order evaluation extended with the job's id, description, work place, Baidu coordinates and
 * time, plus the other party's id, name, mobile and avatar. IsEmployer and RoleName record which
 * side of the job that party is on. It has the same fields as EvaluateForOther, in a different
 * order.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.OrderEvaluate;

import java.util.Date;

public class EvaluateForMe extends OrderEvaluate {
	/** 任务id */
	public String JobId;
	/**	双方在角色 */
	public String RoleName;
	/** 雇主与工作人id */
    public String UserId;
    /**	任务描述 */
    public String JobDescription;
    /**	是否是雇主 */
    public boolean IsEmployer;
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
