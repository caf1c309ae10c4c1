package com.yx.worker.model;

import java.util.Date;

public class JobOrder {

    /**
     * The three status flags are primitive booleans and default to false.
     */
    public String Id;

    public String JobId;

    public Date Time;

    public String UserId;
    //COMMENT '取消'
    public boolean IsCancel;
    //COMMENT '支付'
    public boolean IsPaid;
    //COMMENT '完成'
    public boolean Ended;
}
