/*
 * One ledger entry recording a user's spend in a category at a given time.
 */
package com.yx.worker.model.model3;

import java.util.Date;

public class Account {
	
	public String Id;

	/** 用户Id */
	public String UserId;

	/** 账目分类 */
	public String Category;

	/** 花费 */
	public int Spend;

	/** 时间 */
	public Date Time;
	
}
