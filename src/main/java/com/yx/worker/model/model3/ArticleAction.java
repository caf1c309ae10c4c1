package com.yx.worker.model.model3;

/**
 * 模块项
 */
public class ArticleAction {

	/** 标识(用于删除) */
	public String Id;
	
	/** 分类id */
	public String CategoryId;
	
	/** 文章id */
	public String ArticleId;
	
	/** 按钮名称 */
	public String Name;

	/** 按钮命令 */
	public String Cmd;
	
	/** 按用户类型显示 */
	public int ShowIfUserType;
	
}
