/*
 * An event tied to an article, with an address and start and end times. ArticleId and Article are
 * set independently of each other.
 */
package com.yx.worker.model.model3;

import java.util.Date;

public class Campaign {
	
	/** 标识(用于删除) */
	public String Id;
	
	/** 文章/专辑id */
	public String ArticleId;
	
	/** 文章/专辑 */
	public Article Article;
	
	/** 活动地点详细地址 */
	public String Address;
	
	/** 活动开始时间 */
	public Date StartTime;
	
	/** 活动结束时间 */
	public Date EndTime;
	
}
