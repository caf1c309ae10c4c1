// Stand-in for the Baidu search SDK's GeoCodeResult: the stand-in geocoder makes no forward lookups.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
