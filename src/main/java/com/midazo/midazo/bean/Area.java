/*
 * Holds an area's id, which has only a getter, and its name, which has a getter and a setter.
 */
package com.midazo.midazo.bean;

/**
 * 地区(会所查询的二级列表)
 */
public class Area {

	private int id;
	private String name;	//地区名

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
