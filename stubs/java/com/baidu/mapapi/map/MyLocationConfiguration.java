// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the device position is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    final boolean enableDirection;

    /** The stand-in draws the position as a dot in NORMAL mode, so the custom marker is not used. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.enableDirection = enableDirection;
    }
}
