/*
 * Read-only option of a product spec; the option code is a long while the spec id is an int, so
 * option codes beyond the int range still fit.
 */
package com.midazo.midazo.bean;

/**
 * 商品规格选项
 */
public class GoodsAttribute {

	private int spec_id;	//规格id, 同一规格的选项id相同
	private long spec_code;	//选项代号
	private String spec_name;	//选项名

	public int getSpec_id() {
		return spec_id;
	}

	public long getSpec_code() {
		return spec_code;
	}

	public String getSpec_name() {
		return spec_name;
	}
}
