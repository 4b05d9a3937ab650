/*
 * One message-center entry with id, push type, title, content, link, time and read flag, all
 * read-only text.
 */
package com.midazo.midazo.bean;

/**
 * 消息中心的消息
 */
public class MessageCenter {

	private String id;
	private String push_type;	//推送类型
	private String push_title;	//推送标题
	private String push_content;	//推送内容
	private String push_link;	//推送链接
	private String push_time;	//推送时间
	/**
	 * Text flag, so test it with equals; comparing with == checks object identity and can fail for
	 * equal strings.
	 */
	private String isread;	//是否已读："1" 已读，"0" 未读

	public String getId() {
		return id;
	}

	public String getPush_type() {
		return push_type;
	}

	public String getPush_title() {
		return push_title;
	}

	public String getPush_content() {
		return push_content;
	}

	public String getPush_link() {
		return push_link;
	}

	public String getPush_time() {
		return push_time;
	}

	public String getIsread() {
		return isread;
	}
}
