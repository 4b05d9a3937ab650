/*
 * Stand-in for the Baidu map SDK's marker (not served here): an image at a point; a tap on it
 * reaches BaiduMap's OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
    }
}
