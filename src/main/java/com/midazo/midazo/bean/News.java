package com.midazo.midazo.bean;

/**
 * 资讯
 */
public class News {

	private String id;

	public String getId() {
		return id;
	}
}
