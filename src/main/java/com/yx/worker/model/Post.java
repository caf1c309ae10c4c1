package com.yx.worker.model;

import java.util.Date;

/**
 * OwnerInfoType is a String here, while ImageFile holds its OwnerInfoType as an int.
 */
public class Post {

    public String Id;
    //COMMENT '组织ID'
    public String OrgId;
    //COMMENT '用户ID'
    public String OwnerInfoId;
    //COMMENT '用户类型'
    public String OwnerInfoType;
    //COMMENT '时间'
    public Date Time;
    //COMMENT '标题'
    public String Title;
    //COMMENT '文章内容'
    public String Content;
    //COMMENT '图像标识'
    public String Flag;
    //COMMENT '标识(跳转)'
    public String Flag2;
}
