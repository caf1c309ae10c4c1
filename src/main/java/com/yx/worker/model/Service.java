package com.yx.worker.model;

import com.andframe.annotation.Must;

/**
 * Price is boxed; null or 0 is shown as 价格面议 by PriceFormat.servicePriceText.
 */
public class Service {

    //COMMENT '主键'
    public String Id;
    //COMMENT '用户ID'
    @Must(value = "用户信息丢失")
    public String UserId;
    //COMMENT '工种'
    @Must(value = "请选择工种")
    public String ProfessionId;
    //COMMENT '服务报价'
    @Must(value = "请设置价格")
    public Integer Price;
    //COMMENT '服务报价单位'
    @Must(value = "请设置价格单位")
    public String PriceUnit;
    //COMMENT '详细描述'
    @Must(value = "请输入详细描述")
    public String Description;

}
