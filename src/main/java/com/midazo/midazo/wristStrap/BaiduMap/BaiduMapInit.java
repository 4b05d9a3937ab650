/*
 * Wraps a location client. The constructor registers one listener that forwards every location fix
 * to the callback set through setCallback. initLocation sets high-accuracy options with GPS,
 * bd09ll coordinates and the given interval, and start and stop run or halt the client.
 */
package com.midazo.midazo.wristStrap.BaiduMap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位封装
 */
public class BaiduMapInit {

	private LocationClient locationClient;
	private BaiduMapCallBack callback;

	public BaiduMapInit(Context context) {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The callback is read on each fix, so it can be set or replaced after start;
				// fixes that arrive with no callback are dropped.
				if (callback != null) {
					callback.obtainLocation(location);
				}
			}
		});
	}

	/**
	 * 设置定位参数
	 * 
	 * @param scanSpan 定位间隔(毫秒)
	 */
	public void initLocation(int scanSpan) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
		option.setCoorType("bd09ll");//百度经纬度坐标
		option.setScanSpan(scanSpan);
		option.setOpenGps(true);//使用gps
		option.setLocationNotify(true);
		locationClient.setLocOption(option);
	}

	public void setCallback(BaiduMapCallBack callback) {
		this.callback = callback;
	}

	/**
	 * 开始定位
	 */
	public void start() {
		locationClient.start();
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		locationClient.stop();
	}
}
