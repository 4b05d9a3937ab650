/*
 * Full points-mall product view with the same code, name, image, price and points as ShopMall,
 * plus a short description and a detail body, all read-only.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 积分商城商品详情
 */
public class ShopMallDetails implements Serializable {

	/**
	 * Fixed serialization id for stored product details.
	 */
	private static final long serialVersionUID = 2906351219169253942L;

	private String good_code;	//商品代号
	private String good_name;	//商品名
	private String admap;	//商品图
	private String price;	//价格
	private String score;	//积分
	private String good_describe;	//商品描述
	private String good_detail;	//商品详情

	public String getGood_code() {
		return good_code;
	}

	public String getGood_name() {
		return good_name;
	}

	public String getAdmap() {
		return admap;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getGood_describe() {
		return good_describe;
	}

	public String getGood_detail() {
		return good_detail;
	}
}
