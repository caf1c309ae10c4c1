/*
 * A job order extended with a person's name, nickname, personal name, mobile and avatar, a
 * profession id, sign-in and sign-out times, and the work place in raw and Baidu coordinates.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.Geometry;
import com.yx.worker.model.JobOrder;

import java.util.Date;

public class HireSupervision extends JobOrder {
	/**	头像 */
 	public String HeadUrl;
	/**	姓名 */
 	public String Name;
 	/**	手机 */
 	public String Mobile;
 	/** 昵称 */
 	public String NickName;
 	/** 姓名 */
 	public String PersonName;
 	/** 职业id */
 	public String ProfessionId;
 	/** 上工时间 */
 	public Date SignInTime;
 	/** 收工时间 */
 	public Date SignOutTime;
	/** 百度经纬度 */
 	public Geometry WorkPlaceBaiduLngLat;
 	/** 原始经纬度 */
 	public Geometry WorkPlaceRawLngLat;
 }
