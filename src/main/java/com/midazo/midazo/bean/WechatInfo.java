/*
 * Holds an order number and its amount, both as strings, readable through getters only.
 */
package com.midazo.midazo.bean;

/**
 * 微信预支付信息
 */
public class WechatInfo {

	private String order_no;	//订单号
	private String order_price;	//金额

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_price() {
		return order_price;
	}
}
