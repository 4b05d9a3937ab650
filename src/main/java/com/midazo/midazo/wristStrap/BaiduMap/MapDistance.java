/*
 * Parses four decimal strings into two LatLng points and divides the SDK distance in meters by
 * 1000 to give kilometers. A string that cannot be parsed makes Double.parseDouble throw
 * NumberFormatException.
 */
package com.midazo.midazo.wristStrap.BaiduMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 两点间距离
 */
public class MapDistance {

	/**
	 * 两个经纬度之间的距离(单位：公里)
	 */
	public static double getDistance(String lat1, String lon1, String lat2, String lon2) {
		LatLng p1 = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lon1));
		LatLng p2 = new LatLng(Double.parseDouble(lat2), Double.parseDouble(lon2));
		return DistanceUtil.getDistance(p1, p2) / 1000;
	}
}
