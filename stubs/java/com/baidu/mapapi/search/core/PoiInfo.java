// Stand-in for the Baidu search SDK's PoiInfo.
package com.baidu.mapapi.search.core;

/**
 * A point of interest; the app reads both fields, also by name through reflection.
 */
public class PoiInfo {
    public String name;
    public String address;
}
