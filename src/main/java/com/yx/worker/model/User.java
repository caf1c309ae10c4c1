package com.yx.worker.model;

import java.util.Date;

/**
 * GenderFormat reads SexNum, and only "1" gives 女. MailVerified and MobileVerified are boxed and
 * may be null, while MonthSpendingBudget defaults to 0.
 */
public class User {

    //COMMENT '主键'
    public String Id;
    //COMMENT '账户'
    public String UserName;
    //COMMENT '密码'
    public String Password;
    //COMMENT '名字'
    public String PersonName;
    //COMMENT '昵称'
    public String NickName;
    //COMMENT '性别代码'
    public String SexNum;
    //COMMENT '身份证号码类型编号'
    public String IDCardTypeNum;
    //COMMENT '身份证号码'
    public String IDCard;
    //COMMENT '生日'
    public Date Birthday;
    //COMMENT '电子邮箱地址'
    public String Mail;
    //COMMENT '电子邮箱已验证'
    public Boolean MailVerified;
    //COMMENT '手机'
    public String Mobile;
    //COMMENT '手机已验证'
    public Boolean MobileVerified;
    //COMMENT 'QQ'
    public String QQ;
    //COMMENT '签名'
    public String Signature;
    //COMMENT '地址'
    public String Address;
    //COMMENT '所属城市编号'
    public String City;
    //COMMENT '头像'
    public String HeadUrl;
    //COMMENT '每月支出预算'
    public int MonthSpendingBudget;
}
