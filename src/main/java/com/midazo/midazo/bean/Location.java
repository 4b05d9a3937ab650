/*
 * Stores latitude and longitude as boxed Double; each getter returns null until its setter runs,
 * and unboxing that null into a double throws NullPointerException.
 */
package com.midazo.midazo.bean;

/**
 * 经纬度
 */
public class Location {

	private Double lat;	//纬度
	private Double lon;	//经度

	public Double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
