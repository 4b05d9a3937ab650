/*
 * Mutable holder for an order awaiting payment: number, title, description and total amount, each
 * set and read individually.
 */
package com.midazo.midazo.bean;

/**
 * 要支付的订单
 */
public class OrderInfo {

	private String order_no;	//订单号
	private String subject;	//标题
	private String body;	//描述
	/**
	 * Amount kept as text, so it is passed on in whatever format the setter received; no rounding
	 * or checks happen here.
	 */
	private String total_fee;	//金额

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
}
