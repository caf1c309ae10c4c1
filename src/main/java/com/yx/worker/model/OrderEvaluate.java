package com.yx.worker.model;

import java.util.Date;

/**
 * Every score is a boxed type and may be null as well as 0, so read each one with a null check.
 * OrderId is the only identifying field.
 */
public class OrderEvaluate {

    //COMMENT '订单ID'
    public String OrderId;

    //COMMENT '用户评价'
    public String EvaluateEmployer;
    //COMMENT '评价时间'
    public Date EvaluateEmployerTime;
    //COMMENT '用户评分'
    public Float EmployerScoreTotal;
    //COMMENT '用户评分(工作)'
    public Integer JobScore;
    //COMMENT '用户评分(付款)'
    public Integer EmployerCheckoutScore;
    //COMMENT '用户评分(态度)'
    public Integer EmployerMannerScore;

    //COMMENT '服务评价'
    public String EvaluateService;
    //COMMENT '评价时间'
    public Date EvaluateServiceTime;
    //COMMENT '服务评分'
    public Float ServiceScoreTotal;
    //COMMENT '服务评分(质量)'
    public Integer ServiceQualityScore;
    //COMMENT '服务评分(态度)'
    public Integer ServiceMannerScore;
    //COMMENT '服务评分(时间)'
    public Integer ServiceTimeScore;
}
