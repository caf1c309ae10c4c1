package com.yx.worker.model.model3;

/**
 * Parent and ParentId are separate fields, and setting one does not set the other.
 */
public class ArticleCategory {
	
	/** 标识(用于删除) */
	public String Id;
	
	/** 分类名称 */
	public String Name;

	/** 父Id */
	public String ParentId;
	
	/** 父级 */
	public ArticleCategory Parent;
	
	/** 路径 */
	public String Path;
	
	/** 标记 */
	public boolean IsSys;
	
}
