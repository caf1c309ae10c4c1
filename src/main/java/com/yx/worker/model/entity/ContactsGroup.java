/*
 * Count of entries for one profession, keyed by both its id and name.
 */
package com.yx.worker.model.entity;

public class ContactsGroup {
	
	/**
	 * 职业id
	 */
	public String ProfessionId;
	
	/**
	 * 职业名称
	 */
	public String Profession;
	
	/**
	 * 数量
	 */
	public int Count;

}
