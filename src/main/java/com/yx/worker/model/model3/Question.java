/*
 * A user's question with read and answer counts. Time defaults to creation time, and Content
 * carries a @Must message.
 */
package com.yx.worker.model.model3;

import com.andframe.annotation.Must;

import java.util.Date;

public class Question {

	/** 标识(用于删除) */
	public String Id;

	/** 用户Id */
	public String UserId;

	/** 查询次数 */
	public int ReadCount;

	/** 回复数量 */
	public int AnswerCount;

	/** 问题内容 */
	@Must("内容未填写")
	public String Content;

	/** 提问时间 */
	public Date Time = new Date();
	
}
