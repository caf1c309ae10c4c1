package com.yx.worker.module;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * Forwards marker clicks to MapFragment.handleMarkerClick and holds a reference to the fragment.
 */
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    private final MapFragment panel;

    private MarkerClickListener(MapFragment panelParam) {
        panel = panelParam;
    }

    public static BaiduMap.OnMarkerClickListener create(MapFragment panelParam) {
        return new MarkerClickListener(panelParam);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return panel.handleMarkerClick(marker);
    }
}
