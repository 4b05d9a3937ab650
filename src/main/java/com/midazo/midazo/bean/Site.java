/*
 * A delivery address: numeric id, receiver, phone, province, area, detail line, postal code and
 * default flag, all read-only.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Site implements Serializable {

	/**
	 * Fixed serialization id for stored addresses.
	 */
	private static final long serialVersionUID = 5581407794407684823L;

	private int id;	//自动编号
	private String receivername;	//收货人
	private String phone;	//电话
	private String province;	//省市
	private String area;	//区
	private String detailaddress;	//详细地址
	private String postcode;	//邮编
	/**
	 * Default flag is text, so test it with equals rather than treating it as a boolean.
	 */
	private String isdefault;	//是否默认地址

	public int getId() {
		return id;
	}

	public String getReceivername() {
		return receivername;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getArea() {
		return area;
	}

	public String getDetailaddress() {
		return detailaddress;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getIsdefault() {
		return isdefault;
	}
}
