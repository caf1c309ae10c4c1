/*
 * UserEx extended with a login token, name, age and a list of offered services.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.UserEx;

import java.util.ArrayList;
import java.util.List;

public class LoginUser extends UserEx {
	/** 登录凭证 */
	public String Token;
	/** 姓名 */
	public String Name;
	/** 年龄 */
	public int Age;
	
	/** 可提供服务列表 */
	public transient List<MyService> services;
	
	
	/**
	 * Services starts as an empty list; it is transient, so default Java serialization leaves it
	 * out.
	 */
	public LoginUser(){
		services = new ArrayList<>();
	}
	
}
