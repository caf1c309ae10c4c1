package com.yx.worker.model;

/**
 * Enabled is a Boolean and may be null as well as true or false.
 */
public class Profession {

    //COMMENT '主键'
    public String Id;
    //COMMENT '工种名称'
    public String Name;
    //COMMENT '工种描述'
    public String Description;
    //COMMENT '父工种ID'
    public String ParentId;
    //COMMENT '启用/停用'
    public Boolean Enabled;

}
