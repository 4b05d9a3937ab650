/*
 * Holds the stock count for one pair of spec codes, spec1 and spec2. All three fields have getters
 * and no setters.
 */
package com.midazo.midazo.bean;

/**
 * 商品规格的库存
 */
public class AttributeStock {

	private String spec1;	//规格1代号
	private String spec2;	//规格2代号
	private int stock_num;	//库存

	public String getSpec1() {
		return spec1;
	}

	public String getSpec2() {
		return spec2;
	}

	public int getStock_num() {
		return stock_num;
	}
}
