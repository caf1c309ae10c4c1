package com.yx.worker.model;

import java.util.Date;

public class JobReserve {

    public String Id;
    //COMMENT '招工ID'
    public String JobId;
    //COMMENT '用户ID'
    public String WorkerId;
    //COMMENT '时间'
    public Date Time;
    //COMMENT '服务报价'
    public int ServicePrice;
    //COMMENT '服务报价单位'
    public String ServicePriceUnit;
    //COMMENT '用户处理时间'
    public Date EmployerHandleTime;
    //COMMENT '服务处理时间'
    public Date WorkerHandleTime;
    //COMMENT '用户同意'
    public boolean EmployerAccepted;
    //COMMENT '服务同意'
    public boolean WorkerAccepted;
}
