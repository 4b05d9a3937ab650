/*
 * A shopping cart line: auto id, product code, name, image, regular and promotional price,
 * quantity, two spec names and freight. Only the quantity can be changed after creation.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 购物车
 */
public class ShopCar implements Serializable {

	/**
	 * Fixed serialization id for cart lines.
	 */
	private static final long serialVersionUID = 258092847045414605L;

	private int id;	//自动编号
	private String good_code;	//商品代号
	private String goods_name;	//商品名
	private String admip;	//商品图
	private String price;	//售价
	private String cx_price;	//促销价
	/**
	 * Int quantity, 0 until set; setQuantity accepts any int, including zero or negative values.
	 */
	private int quantity;	//数量
	private String specname1;	//规格1
	private String specname2;	//规格2
	private String goods_freight;	//运费

	public int getId() {
		return id;
	}

	public String getGood_code() {
		return good_code;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getAdmip() {
		return admip;
	}

	public String getPrice() {
		return price;
	}

	public String getCx_price() {
		return cx_price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getSpecname1() {
		return specname1;
	}

	public String getSpecname2() {
		return specname2;
	}

	public String getGoods_freight() {
		return goods_freight;
	}
}
