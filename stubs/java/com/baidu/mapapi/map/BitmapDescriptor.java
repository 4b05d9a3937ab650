/*
 * Stand-in for the Baidu map SDK's marker image (not served here): a drawable resource, decoded
 * by the MapView that draws it.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
