// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre, zoom or shown bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    LatLng target;
    float zoom = Float.NaN;
    LatLngBounds bounds;

    MapStatus apply(MapStatus status, int width, int height) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), fit(status.zoom, width, height));
        }
        return new MapStatus(target != null ? target : status.target, Float.isNaN(zoom) ? status.zoom : zoom);
    }

    /** The zoom at which the bounds fill most of the view; the old zoom while the view has no size. */
    private float fit(float oldZoom, int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        if (width <= 0 || height <= 0) {
            return oldZoom;
        }
        double pixelsPerDegree = 0.8 * Math.min(width / Math.max(lngSpan, 1e-6), height / Math.max(latSpan, 1e-6));
        double zoom = Math.log(pixelsPerDegree * 360 / 256) / Math.log(2);
        return (float) Math.max(3, Math.min(21, zoom));
    }
}
