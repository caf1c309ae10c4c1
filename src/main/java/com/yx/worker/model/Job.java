/*
 * Data model for a posted job, whose @Must annotations attach a message to each required field,
 * plus a helper that builds a short recruiting title from the profession code and the worker
 * count.
 */
package com.yx.worker.model;

import com.andframe.annotation.Must;
import com.yx.worker.application.App;
import com.yx.worker.dictionary.Category2;

import java.util.Date;

public class Job {

    public String Id;
    //COMMENT '雇主用户ID'
    @Must(value = "雇主信息丢失")
    public String EmployerId;
    //COMMENT '发布时间'
    public Date Time;
    //COMMENT '用工时间'
    @Must(value = "请选择用工时间")
    public Date JobTime;
    //COMMENT '服务报价'
    @Must(value = "请选择价格")
    public Integer Price;
    //COMMENT '服务报价单位'
    @Must(value = "请输入价格单位")
    public String PriceUnit;
    //COMMENT '工种'
    @Must(value = "请选择工种")
    public String ProfessionId;
    //COMMENT '招工人数'
    @Must(value = "请选择人数")
    public Integer WorkerCount;
    //COMMENT '工作地点'
    @Must(value = "请输入工作地点")
    public String WorkPlace;
    //COMMENT '工作地点(百度坐标)'
    @Must(value = "工作地点定位失败")
    public Geometry WorkPlaceBaiduLngLat;
    //COMMENT '工作地点(原始坐标)'
    public Geometry WorkPlaceRawLngLat;
    //COMMENT '详细描述'
    @Must(value = "请输入详细信息")
    public String Description;
    //COMMENT '是否完结'
    public boolean Ended;

    public String recruitTitle() {
        Category2 category = Category2.fromCode(ProfessionId);
        // A profession code that matches no Category2 falls back to 工, so WorkerCount 3 gives
        // 招工3人; a null WorkerCount formats as the text null.
        String title = String.format("招%s%d人", (category != null) ? App.get().getString(category.labelRes) : "工", WorkerCount);
        return title;
    }
}
