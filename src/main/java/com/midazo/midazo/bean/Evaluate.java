/*
 * One product review: the product code, the reviewer's phone and avatar, a score, the text, its
 * time and any reply, all read-only.
 */
package com.midazo.midazo.bean;

/**
 * 商品评价
 */
public class Evaluate {

	private String goods_code;	//商品代号
	private String telephone;	//评价人
	private String headimg;	//头像
	/**
	 * Held as an int, so a review without a score reads as 0.
	 */
	private int score;	//评分
	private String evaluation_content;	//评价内容
	private String evaluation_time;	//评价时间
	private String reply_content;	//回复内容

	public String getGoods_code() {
		return goods_code;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getHeadimg() {
		return headimg;
	}

	public int getScore() {
		return score;
	}

	public String getEvaluation_content() {
		return evaluation_content;
	}

	public String getEvaluation_time() {
		return evaluation_time;
	}

	public String getReply_content() {
		return reply_content;
	}
}
