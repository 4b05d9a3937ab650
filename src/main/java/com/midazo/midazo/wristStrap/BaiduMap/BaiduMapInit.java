package com.midazo.midazo.wristStrap.BaiduMap;

/**
 * 百度定位封装
 */
public class BaiduMapInit {
}
