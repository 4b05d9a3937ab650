/*
 * Read-only news item with id, title, publish date and image path, all as text.
 */
package com.midazo.midazo.bean;

/**
 * 资讯
 */
public class News {

	private String id;
	private String title;	//标题
	private String time;	//发布日期
	private String img;	//图片路径（相对 HttpHelper.httpUrl）

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getImg() {
		return img;
	}
}
