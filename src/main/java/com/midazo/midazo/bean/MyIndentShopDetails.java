/*
 * Read-only details of an activity order: order number, date, activity name and fee, payment
 * state, and the sign-up person's identity, contacts, clothing size and emergency contact, all
 * held as text.
 */
package com.midazo.midazo.bean;

/**
 * 活动订单详情
 */
public class MyIndentShopDetails {

	private String order_no;	//订单号
	private String order_date;	//日期
	private String active_name;	//活动名
	/**
	 * The fee is kept as text; parse it before any arithmetic, since the class performs no
	 * conversion.
	 */
	private String active_fee;	//活动费用
	private String paystate;	//支付状态
	private String username;	//姓名
	private String telephone;	//电话
	private String idcardtype;	//证件类型
	private String idcard;	//证件号
	private String email;	//邮箱
	private String dress_size;	//服装尺码
	private String urgent_contact;	//紧急联系人
	private String urgent_telephone;	//紧急联系电话

	public String getOrder_no() {
		return order_no;
	}

	public String getOrder_date() {
		return order_date;
	}

	public String getActive_name() {
		return active_name;
	}

	public String getActive_fee() {
		return active_fee;
	}

	public String getPaystate() {
		return paystate;
	}

	public String getUsername() {
		return username;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getIdcardtype() {
		return idcardtype;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getEmail() {
		return email;
	}

	public String getDress_size() {
		return dress_size;
	}

	public String getUrgent_contact() {
		return urgent_contact;
	}

	public String getUrgent_telephone() {
		return urgent_telephone;
	}
}
