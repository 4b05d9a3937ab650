/*
 * One points redemption entry: product name, points spent and redemption time, all read-only text.
 */
package com.midazo.midazo.bean;

/**
 * 积分消费记录
 */
public class ShopMallConsum {

	private String good_name;	//商品名
	private String score;	//积分
	private String exchange_time;	//兑换时间

	public String getGood_name() {
		return good_name;
	}

	public String getScore() {
		return score;
	}

	public String getExchange_time() {
		return exchange_time;
	}
}
