package com.yx.worker.model.model3;

import java.util.Date;

/**
 * IsShow and IsTop default to false and BrowseCount to 0. Time and EditTime start null.
 */
public class Article {

	/** 标识(用于删除) */
	public String Id;
	
	public String CategoryId;
	
	/** 标题 */
	public String Title;
	
	/** 是否显示 */
	public boolean IsShow;
	
	/** 是否置顶 */
	public boolean IsTop;
	
	/** 封面 */
	public String Icon;

	/** 来源 */
	public String Source;

	/** 简介 */
	public String Summary;

	/** 发布时间 */
	public Date Time;
	
	/** 最近编辑时间 */
	public Date EditTime;
	
	/** 内容 */
	public String Content;
	
	/** 浏览量 */
	public int BrowseCount;
	
	/** 标签 */
	public String Tags;
	
}
