/*
 * Adapts the map's marker-click callback to a MapModule; create is the only way to build one, and
 * every click returns handleMarkerClick's result, which is always true.
 */
package com.yx.worker.module;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * Forwards marker clicks to MapModule.handleMarkerClick and holds a reference to the module.
 */
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    private final MapModule panel;

    private MarkerClickListener(MapModule panelParam) {
        panel = panelParam;
    }

    public static BaiduMap.OnMarkerClickListener create(MapModule panelParam) {
        return new MarkerClickListener(panelParam);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return panel.handleMarkerClick(marker);
    }
}
