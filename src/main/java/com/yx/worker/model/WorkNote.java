package com.yx.worker.model;

import java.util.Date;

/**
 * Ties a text note to a user and an order by their id strings.
 */
public class WorkNote {

    public String Id;
    //COMMENT '用户ID'
    public String UserId;
    //COMMENT '订单ID'
    public String OrderId;
    //COMMENT '时间'
    public Date Time;
    //COMMENT '文本'
    public String Content;
}
