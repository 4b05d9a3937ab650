/*
 * Holds an advertisement name; this class has a getter but no setter.
 */
package com.midazo.midazo.bean;

/**
 * 广告
 */
public class Advertisement {

	private String adname;	//广告名

	public String getAdname() {
		return adname;
	}
}
