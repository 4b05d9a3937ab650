/*
 * Holds an activity type's numeric id and name, each with a getter and a setter.
 */
package com.midazo.midazo.bean;

/**
 * 活动类型
 */
public class ActivityType {

	private int id;	//类型id
	private String type_name;	//类型名

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}
