/*
 * Product category node holding its own id, its parent category id and a display name, all
 * settable, so categories can be arranged into a tree by matching super_type to goods_type.
 */
package com.midazo.midazo.bean;

/**
 * 商品类型
 */
public class GoodsType {

	private int goods_type;	//类型id
	private int super_type;	//上级类型id
	private String type_name;	//类型名

	public int getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}

	public int getSuper_type() {
		return super_type;
	}

	public void setSuper_type(int super_type) {
		this.super_type = super_type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}
