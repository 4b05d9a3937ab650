/*
 * One product line inside a shop order: order number, product code, name, image, unit price,
 * quantity and up to two spec choices, all read-only text.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 订单里的商品
 */
public class IndentGoods implements Serializable {

	/**
	 * MyIndentAll keeps a List of these and is Serializable, so this class must stay Serializable
	 * too, or writing an order throws NotSerializableException.
	 */
	private static final long serialVersionUID = 3471902816696921513L;

	private String order_no;	//订单号
	private String goods_no;	//商品代号
	private String goods_name;	//商品名
	private String goods_admip;	//商品图
	/**
	 * Price and quantity are text; any line total needs both parsed first.
	 */
	private String goods_price;	//单价
	private String goods_num;	//数量
	private String spec1;	//规格1
	private String spec2;	//规格2

	public String getOrder_no() {
		return order_no;
	}

	public String getGoods_no() {
		return goods_no;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_admip() {
		return goods_admip;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getSpec1() {
		return spec1;
	}

	public String getSpec2() {
		return spec2;
	}
}
