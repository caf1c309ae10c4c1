// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

/**
 * The fix comes from a setting, so only the location description option changes what LocationClient
 * delivers.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needLocationDescribe;

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    // The options below tune a satellite and network search that the stand-in does not make.

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int span) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
