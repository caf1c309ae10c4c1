/*
 * Holds one point as well-known text of the form POINT (longitude latitude), written with six
 * decimals from a BDLocation or a LatLng and parsed back into an Android Location or a LatLng; the
 * coordinate system id stays 0 unless a caller sets it.
 */
package com.yx.worker.model;

import android.location.Location;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class Geometry {

    /**
     * Nested holder named like the class; every method reads or writes its WellKnownText.
     */
    public Value Geometry = new Value();

    public static class Value {
        //COMMENT '空间坐标系统ID'
        public Integer CoordinateSystemId = 0;
        //COMMENT '文本表示'
        public String WellKnownText;
    }

    public Geometry(LatLng latLng) {
        setFromLatLng(latLng);
    }

    public Geometry() {
        // With no input point the text starts at the same fixed pair that toLatLng falls back to.
        Geometry.WellKnownText = String.format(Locale.CHINA, "POINT (%.6f %.6f)", 116.400244, 39.963175);
    }

    public Location toLocation() {
        Location location = new Location("Geometry");
        if (!TextUtils.isEmpty(Geometry.WellKnownText)) {
            // Strips the prefix, with or without its space, and the closing bracket, so POINT
            // (116.400000 39.900000) leaves two numbers with longitude first; text that does not
            // split into two parts leaves the Location at zero, and a non-numeric part throws
            // NumberFormatException.
            String txt = Geometry.WellKnownText.replaceAll("POINT \\(|POINT\\(", "").replace(")", "");
            String[] ls = txt.split(" ");
            if (ls.length == 2) {
                location.setLongitude(Double.valueOf(ls[0]));
                location.setLatitude(Double.valueOf(ls[1]));
            }
        }
        return location;
    }

    public LatLng toLatLng() {
        if (!TextUtils.isEmpty(Geometry.WellKnownText)) {
            String txt = Geometry.WellKnownText.replaceAll("POINT \\(|POINT\\(", "").replace(")", "");
            String[] ls = txt.split(" ");
            if (ls.length == 2) {
                // LatLng takes latitude first, so the second token comes before the first.
                return new LatLng(Double.valueOf(ls[1]), Double.valueOf(ls[0]));
            }
        }
        return new LatLng(39.963175, 116.400244);
    }

    public Geometry setFromLocation(BDLocation location) {
        Geometry.WellKnownText = String.format(Locale.CHINA, "POINT (%.6f %.6f)",
                location.getLongitude(), location.getLatitude());
        return this;
    }

    public Geometry setFromLatLng(LatLng latLng) {
        Geometry.WellKnownText = String.format(Locale.CHINA, "POINT (%.6f %.6f)",
                latLng.longitude, latLng.latitude);
        return this;
    }
}
