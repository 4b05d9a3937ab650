/*
 * A product with both regular and promotional data: code, name, image, detail, sale and
 * promotional prices with their stocks, sales, score, latest review summary, collect time,
 * promotion end, server time and per-spec stock. Everything is read-only, and numeric values are
 * held as text.
 */
package com.midazo.midazo.bean;

import java.util.List;

/**
 * 商品(含促销)
 */
public class PromotionGoods {

	private String goods_code;	//商品代号
	private String goods_name;	//商品名
	private String admip;	//商品图
	private String goods_detail;	//商品详情
	private String sale_price;	//售价
	/**
	 * Promotional price and stock sit beside the regular ones; the class does not choose between
	 * them, so callers decide which applies.
	 */
	private String cx_price;	//促销价
	private String stock_num;	//库存
	private String cx_stock_num;	//促销库存
	private String sales_num;	//销量
	private String score;	//评分
	private String evaluation_sum;	//评价数
	private String evaluation_content;	//最新评价
	private String evaluation_time;	//评价时间
	private String phone;	//评价人
	private String collect_time;	//收藏时间
	private String end_time;	//促销结束时间
	/**
	 * Server time and promotion end time are both text in the same record, so any remaining-time
	 * value must be computed from them by the caller.
	 */
	private String nowtime;	//服务器时间
	private List<AttributeStock> stocklist;	//各规格库存

	public String getGoods_code() {
		return goods_code;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getAdmip() {
		return admip;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public String getSale_price() {
		return sale_price;
	}

	public String getCx_price() {
		return cx_price;
	}

	public String getStock_num() {
		return stock_num;
	}

	public String getCx_stock_num() {
		return cx_stock_num;
	}

	public String getSales_num() {
		return sales_num;
	}

	public String getScore() {
		return score;
	}

	public String getEvaluation_sum() {
		return evaluation_sum;
	}

	public String getEvaluation_content() {
		return evaluation_content;
	}

	public String getEvaluation_time() {
		return evaluation_time;
	}

	public String getPhone() {
		return phone;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getNowtime() {
		return nowtime;
	}

	public List<AttributeStock> getStocklist() {
		return stocklist;
	}
}
