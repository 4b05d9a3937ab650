package com.midazo.midazo.bean;

/**
 * 课程种类
 */
public class CourseMold {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
