package com.yx.worker.model;

import java.util.Date;

/**
 * LocationUtils.fillWorkPlaceFrom fills WorkPlace and WorkPlaceBaiduLngLat but never
 * WorkPlaceRawLngLat.
 */
public class WorkTrack {

    public String Id;
    //COMMENT '订单ID'
    public String OrderId;
    //COMMENT '时间'
    public Date Time;
    //COMMENT '工作地点'
    public String WorkPlace;
    //COMMENT '工作地点(百度)'
    public Geometry WorkPlaceBaiduLngLat;
    //COMMENT '工作地点(原始)'
    public Geometry WorkPlaceRawLngLat;
    //COMMENT '类型'
    public int Type;
    //COMMENT '设备描述'
    public String DeviceDescrption;
}
