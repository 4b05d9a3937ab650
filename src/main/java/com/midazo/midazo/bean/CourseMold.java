/*
 * Read-only course category pairing an int id, 0 if unset, with a name.
 */
package com.midazo.midazo.bean;

/**
 * 课程种类
 */
public class CourseMold {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
