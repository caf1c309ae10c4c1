/*
 * A job order extended with the employer's nickname, personal name, mobile and avatar, the work
 * place as text, raw and Baidu coordinates and a radius in metres, and sign-in and sign-out times.
 * Service and employer scores are kept as averages, totals and counts side by side. Nothing here
 * recomputes one from the others.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.JobOrder;

import java.util.Date;

public class Order extends JobOrder {
	/** 雇主使用app姓名 */
	public String NickName;
	
	/** 雇主个人姓名 */
	public String PersonName;
	
	/** 雇主手机号 */
	public String Mobile;
	
	/**	雇主点评次数 */
	public int EmployerEvaluateCount;
	
	/** 头像 */
	public String HeadUrl;
	
	/** 原始经纬度 */
	public Geometry WorkPlaceRawLngLat;
	
	/** 百度经纬度 */
	public Geometry WorkPlaceBaiduLngLat;
	
	/** 姓名 */
	public String Name;
	
	/** 上工时间 */
	public Date SignInTime;
	
	/** 收工时间 */
	public Date SignOutTime;
	
	/** 工作地址描述 */
	public String WorkPlace;
	
	/** 工作地址搜索半径(单位：米) */
	public Integer WorkPlaceRadius;
	
	/** 服务点评分数 */
	public float ServiceScoreAvg;
	/** 服务点评次数 */
	public int ServiceEvaluateTimes;
	/** 服务总评分数 */
	public float ServiceScoreTotal;
	
	/** 雇主点评分数 */
	public float EmployerScoreAvg;
	/** 雇主总评分数 */
	public float EmployerScoreTotal;
}
