/*
 * Top-level region with an int id, 0 if unset, and a settable name.
 */
package com.midazo.midazo.bean;

/**
 * 省市(会所查询的一级列表)
 */
public class Province {

	private int id;
	private String name;	//省市名

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
