/*
 * Read-only coach record with a numeric id, 0 if never filled, and a name.
 */
package com.midazo.midazo.bean;

/**
 * 教练
 */
public class Coach {

	private int id;	//教练id
	private String name;	//教练名

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
