/*
 * Turns coordinates into display distances and fills work-place data from Baidu locations. The two
 * text methods convert the app's current BDLocation and a target point to Android Locations,
 * measure the gap with flatDistance and format the meters. They return 定位失败 when there is no
 * current location, and 获取失败 when the target is null or anything throws. Other helpers trim
 * location descriptions and cut region prefixes from addresses.
 */
package com.yx.worker.util;

import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.yx.worker.application.App;
import com.yx.worker.model.Geometry;
import com.yx.worker.model.WorkTrack;

public class LocationUtils {

    public static String formatDistance(Long distanceMeters) {
        // Null counts as zero meters, giving 0米.
        if (distanceMeters == null) {
            distanceMeters = 0L;
        }
        // Under 1000 m it shows whole meters, under 5000 m kilometers with two decimals, and
        // beyond that whole kilometers cut down by integer division: 850 gives 850米, 1500 gives
        // 1.50公里 and 7800 gives 7公里.
        if (distanceMeters < 1000L) {
            return String.format("%d米", distanceMeters);
        } else if (distanceMeters < 5000L) {
            return String.format("%.2f公里", (distanceMeters * 1f / 1000));
        } else {
            return String.format("%d公里", distanceMeters / 1000L);
        }
    }

    public static String geometryDistanceText(Geometry geometry) {
        App.get();
        try {
            if (App.getLocation() == null) {
                return "定位失败";
            } else if (geometry != null && geometry.toLocation() != null) {
                Location leftLoc = toLocation(App.getLocation());
                // The long result is boxed to Long to match formatDistance.
                Long distanceMeters = LocationUtils.distanceMeters(leftLoc, geometry.toLocation());
                return LocationUtils.formatDistance(distanceMeters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "获取失败";
    }

    /**
     * The cast to long drops the fractional meters.
     */
    public static long distanceMeters(Location left, Location right) {
        return (long) flatDistance(left.getLongitude(), left.getLatitude(),
                right.getLongitude(), right.getLatitude());
    }

    /**
     * Planar approximation: degrees become radians, the east-west leg uses the parallel's radius
     * at lat1 and the north-south leg the full radius, and the result is the hypotenuse; 0.01
     * degree of latitude alone gives about 1112 m.
     */
    public static double flatDistance(double lng1, double lat1, double lng2, double lat2) {
        final double EARTH_RADIUS = 6370693.5f;
        final double PI_RAD = 0.01745329252;
        final double PI = 3.14159265359;
        final double TWO_PI = 6.28318530712;
        lat1 *= PI_RAD;
        lat2 *= PI_RAD;
        lng1 *= PI_RAD;
        lng2 *= PI_RAD;

        double mlng = lng1 - lng2;
        // 求出第一个角度小于第2个角度的经差及构成的劣弧
        if (mlng > PI) {
            mlng = TWO_PI - mlng;
        } else if (mlng < -PI) {
            mlng += TWO_PI;
        }
        // 东西方向的距离
        double dlng = mlng * (EARTH_RADIUS * Math.cos(lat1));
        // 南北方向的距离
        double dlat = (lat1 - lat2) * EARTH_RADIUS;
        return Math.sqrt(dlng * dlng + dlat * dlat);
    }

    public static String latLngDistanceText(LatLng latLng) {
        App.get();
        try {
            if (App.getLocation() == null) {
                return "定位失败";
            } else if (latLng != null) {
                Location leftLoc = toLocation(App.getLocation());
                Long distanceMeters = LocationUtils.distanceMeters(leftLoc, latLngToLocation(latLng));
                return LocationUtils.formatDistance(distanceMeters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "获取失败";
    }

    public static Location toLocation(BDLocation bdLocation) {
        Location location = new Location("BDLocation");
        location.setLatitude(bdLocation.getLatitude());
        location.setLongitude(bdLocation.getLongitude());
        return location;
    }

    public static Location latLngToLocation(LatLng latLng) {
        Location location = new Location("BDLocation");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Leaves the track unchanged when the app has no current location.
     */
    public static void fillWorkPlace(WorkTrack track) {
        fillWorkPlaceFrom(track, App.getLocation());
    }

    public static void fillWorkPlaceFrom(WorkTrack track, BDLocation location) {
        if (location != null) {
            // Only the Baidu point and the description are set; WorkPlaceRawLngLat is left as it
            // was.
            track.WorkPlaceBaiduLngLat = new Geometry().setFromLocation(location);
            track.WorkPlace = location.getLocationDescribe();
            if (track.WorkPlace != null) {
                // A description starting with 在 loses every 在 in it, while one that is exactly 附近
                // becomes empty.
                if (track.WorkPlace.startsWith("在")) {
                    track.WorkPlace = track.WorkPlace.replace("在", "");
                } else if (track.WorkPlace.equals("附近")) {
                    track.WorkPlace = track.WorkPlace.replace("附近", "");
                }
            }
        }
    }

    /**
     * Looks for the first 市, then 省 if 市 is missing or at index 0, then 国 if 省 is also missing or
     * at index 0, and keeps only what follows the match: an address with 市 at index 5 keeps the
     * text after index 5. If none is found, the address is returned unchanged, and null gives
     * null.
     */
    public static String stripCityPrefix(String address) {
        if (address != null) {
            int index = address.indexOf("市");
            if (index <= 0) {
                index = address.indexOf("省");
                if (index <= 0) {
                    index = address.indexOf("国");
                }
            }
            if (index >= 0) {
                address = address.substring(index + 1);
            }
        }
        return address;
    }
}
