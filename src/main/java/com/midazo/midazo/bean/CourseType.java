/*
 * Read-only course type made of an int id, 0 if unset, and a name.
 */
package com.midazo.midazo.bean;

/**
 * 课程类型
 */
public class CourseType {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
