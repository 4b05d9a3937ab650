package com.midazo.midazo.bean;

/**
 * 消息中心的消息
 */
public class MessageCenter {

	private String id;
	private String push_type;	//推送类型
	private String push_content;	//推送内容
	private String push_link;	//推送链接

	public String getId() {
		return id;
	}

	public String getPush_type() {
		return push_type;
	}

	public String getPush_content() {
		return push_content;
	}

	public String getPush_link() {
		return push_link;
	}
}
