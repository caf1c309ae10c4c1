/*
 * Extends the user record with work-place text, radius and points in both coordinate forms, plus
 * evaluation counts and score totals and averages.
 */
package com.yx.worker.model;

public class UserEx extends User {

    //COMMENT '工作地点'
    public String WorkPlace;
    //COMMENT '工作地点半径'
    public Integer WorkPlaceRadius;
    //COMMENT '工作地点(百度坐标)'
    public Geometry WorkPlaceBaiduLngLat;
    //COMMENT '工作地点(原始坐标)'
    public Geometry WorkPlaceRawLngLat;

    public int ServiceEvaluateTimes;
    public float EmployerScoreTotal;
    public float EmployerScoreAvg;
    public int EmployerEvaluateCount;
    public float ServiceScoreTotal;
    public float ServiceScoreAvg;
}
