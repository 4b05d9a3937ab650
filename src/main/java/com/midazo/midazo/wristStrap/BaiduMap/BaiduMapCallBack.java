/*
 * Receives the position produced by a location request as a BDLocation.
 */
package com.midazo.midazo.wristStrap.BaiduMap;

import com.baidu.location.BDLocation;

public interface BaiduMapCallBack {

	/**
	 * 返回定位的收到的数据
	 * 
	 * @param location
	 */
	void obtainLocation(BDLocation location);
}
