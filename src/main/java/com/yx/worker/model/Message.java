package com.yx.worker.model;

import java.util.Date;

public class Message {

    /**
     * Id is a primitive long, unlike the String ids elsewhere; Type defaults to 0.
     */
    public long Id;
    //COMMENT '组织ID'
    public String OrgId;
    //COMMENT '接收者ID'
    public String ToUserId;
    //COMMENT '接收组织ID'
    public String ToOrgId;
    //COMMENT '时间'
    public Date Time;
    //COMMENT '内容'
    public String Content;
    //COMMENT '已读'
    public boolean Readed;
    //COMMENT '已读时间'
    public Date ReadTime;
    //COMMENT '类型'
    public int Type;
    //COMMENT '处理'
    public String Handle;

}
