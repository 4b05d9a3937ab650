/*
 * A product message: the user id and product code can only be written, while the text, time, state
 * and current-send flag can be both set and read.
 */
package com.midazo.midazo.bean;

/**
 * 商品留言
 */
public class LeaveWords {

	/**
	 * Int user id, 0 until setUser_id is called.
	 */
	private int user_id;	//用户id
	private String goods_code;	//商品代号
	private String message_cotent;	//留言内容
	private String message_time;	//留言时间
	private int state;	//状态
	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	private int isCurrentSend;	//是否本次发送

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public String getMessage_cotent() {
		return message_cotent;
	}

	public void setMessage_cotent(String message_cotent) {
		this.message_cotent = message_cotent;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIsCurrentSend() {
		return isCurrentSend;
	}

	public void setIsCurrentSend(int isCurrentSend) {
		this.isCurrentSend = isCurrentSend;
	}
}
