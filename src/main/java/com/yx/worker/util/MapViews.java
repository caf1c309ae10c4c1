/*
 * Prepares a Baidu MapView to show one point. Both init methods hide each direct child that is an
 * ImageView or ZoomControls. When a point is given, they then set my-location data with direction
 * 0, set zoom 15 and animate the center to it, returning the BaiduMap either way. initMap uses the
 * app's current location. The BDLocation variant also passes its radius as accuracy, which the
 * LatLng variant leaves unset.
 */
package com.yx.worker.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.yx.worker.application.App;

public class MapViews {

    public static BaiduMap initMap(MapView mapView) {
        return initMapAtLocation(mapView, App.getLocation());
    }

    public static BaiduMap initMapAt(MapView mapView, LatLng location) {
        // Only direct children are checked, and INVISIBLE keeps the space they take up in the
        // layout.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        BaiduMap map = mapView.getMap();
        // With a null point the map keeps its current status and gets no my-location data.
        if (location != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(0.0f)
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build();
            map.setMyLocationData(locationData);

            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
            // The zoom is applied at once, while the move to the point is animated.
            map.setMapStatus(u);
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
        }
        return map;
    }

    public static BaiduMap initMapAtLocation(MapView mapView, BDLocation bdLocation) {
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        BaiduMap map = mapView.getMap();
        // Same flow as initMapAt, except the point comes from the BDLocation and its radius feeds
        // the location accuracy.
        if (bdLocation != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(0.0f)
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            map.setMyLocationData(locationData);

            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
            map.setMapStatus(u);
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
        return map;
    }
}
