// Stand-in for the Baidu map SDK's MapPoi.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A place printed on the base map. The stand-in map has no base map, so none is ever tapped.
 */
public class MapPoi {

    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
