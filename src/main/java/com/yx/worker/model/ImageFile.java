package com.yx.worker.model;

public class ImageFile {

    /**
     * Width, Height, FileSize, OwnerInfoType and Sort are primitives, so a missing value reads as
     * 0, never null.
     */
    public String Id;
    public String Path;
    //COMMENT 'Width'
    public int Width;
    //COMMENT 'Height'
    public int Height;
    //COMMENT 'Size'
    public long FileSize;
    //COMMENT 'Title'
    public String Title;
    //COMMENT 'Description'
    public String Description;
    //COMMENT '标识(头像)'
    public String Flag;
    //COMMENT '类型'
    public int OwnerInfoType;
    //COMMENT '关联ID'
    public String OwnerInfoId;
    //COMMENT '排序'
    public int Sort;
}
