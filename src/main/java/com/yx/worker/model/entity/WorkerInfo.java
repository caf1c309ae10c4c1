package com.yx.worker.model.entity;

import com.yx.worker.model.ImageFile;

import java.util.List;

/**
 * Distance and Price are text here, while the scores and counts are ints that default to 0. Images
 * starts null.
 */
public class WorkerInfo {
	
	/** 姓名 */
	public String Name;
	/** 服务id */
	public String Id;
	/** 职业 */
	public String Profession;
	
	/** 地址 */
	public String Address;
	/** 距离 */
	public String Distance;
	/** 电话 */
	public String Mobile;
	/** 价格 */
	public String Price;
	/** 服务描述 */
	public String Description;
	
	/** 服务者评分 工作质量 */
	public int WorkQuality;
	/** 服务者评分 服务态度 */
	public int WorkManner;
	/** 迟到违约 */
	public int BreakPromiseTime;
	/** 失约违约 */
	public int BreakPromisePercent;
	/** 最近七天服务次数 */
	public int Order7DayNum;
	/** 平均响应时间 */
	public int ResponseTime;
	
	/**	预览图像 */
	public List<ImageFile> Images;
	
}
