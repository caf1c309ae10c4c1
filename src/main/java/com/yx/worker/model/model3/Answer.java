/*
 * A reply to a question, whose Time defaults to the moment the object is created. QuestionId and
 * Content carry @Must messages.
 */
package com.yx.worker.model.model3;

import com.andframe.annotation.Must;

import java.util.Date;

public class Answer {
	
	/** 标识(用于删除) */
	public String Id;
	
	/** 问题Id */
	@Must("未关联问题")
	public String QuestionId;
	
	/** 回复内容 */
	@Must("内容未填写")
	public String Content;
	
	/** 回复时间 */
	public Date Time = new Date();

	/** 用户Id */
	public String UserId;
	
}
