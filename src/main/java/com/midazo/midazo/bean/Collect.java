/*
 * Holds one favourited goods entry as text fields plus an int id, built either empty and filled
 * through setters or in one step through the seven-argument constructor. equals and hashCode
 * compare the same six fields, so equal instances hash alike, while cx_price stays outside both
 * and outside toString.
 */
package com.midazo.midazo.bean;

/**
 *@description:收藏
 */
public class Collect {
	private int id;														//自动编号
	private String admip;												//商品id
	private String goods_name;											//商品名
	private String goods_code;											//商品代号
	private String sale_price;											//商品售价
	private String collect_time;										//收藏时间
	private String cx_price;											//优惠价
	/**
	 * Leaves every String field null and id at 0 until the setters run.
	 */
	public Collect() {
	}
	/**
	 * Arguments are taken by position, so swapping two of the String parameters still compiles and
	 * stores the values in the wrong fields.
	 */
	public Collect(int id, String admip, String goods_name, String goods_code,
			String sale_price, String collect_time,String cx_price) {
		this.id = id;
		this.admip = admip;
		this.goods_name = goods_name;
		this.goods_code = goods_code;
		this.sale_price = sale_price;
		this.collect_time = collect_time;
		this.cx_price=cx_price;
	}
	/**
	 * cx_price is set only through the constructor or this setter; nothing here relates it to
	 * sale_price.
	 */
	public String getCx_price() {
		return cx_price;
	}
	public void setCx_price(String cx_price) {
		this.cx_price = cx_price;
	}
	/**
	 * 自动编号
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 自动编号
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 商品id
	 * @return
	 */
	public String getAdmip() {
		return admip;
	}
	/**
	 * 商品id
	 */
	public void setAdmip(String admip) {
		this.admip = admip;
	}
	/**
	 * 商品名
	 * @return
	 */
	public String getGoods_name() {
		return goods_name;
	}
	/**
	 * 商品名
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	/**
	 * 商品代号
	 * @return
	 */
	public String getGoods_code() {
		return goods_code;
	}
	/**
	 * 商品代号
	 */
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}
	/**
	 * 商品售价
	 * @return
	 */
	public String getSale_price() {
		return sale_price;
	}
	/**
	 * 商品售价
	 */
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	/**
	 * 时间
	 * @return
	 */
	public String getCollect_time() {
		return collect_time;
	}
	/**
	 * 时间
	 */
	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}
	@Override
	public int hashCode() {
		// Folds the fields in a fixed order with the usual multiplier 31; with all Strings null
		// and id 5 the running result goes 31, 961, 29791, 923521, 28629156 and ends at 887503836.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((admip == null) ? 0 : admip.hashCode());
		result = prime * result
				+ ((collect_time == null) ? 0 : collect_time.hashCode());
		result = prime * result
				+ ((goods_code == null) ? 0 : goods_code.hashCode());
		result = prime * result
				+ ((goods_name == null) ? 0 : goods_name.hashCode());
		result = prime * result + id;
		result = prime * result
				+ ((sale_price == null) ? 0 : sale_price.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match rather than instanceof, so a subclass instance never equals a
		// Collect.
		if (getClass() != obj.getClass())
			return false;
		Collect other = (Collect) obj;
		// Each String field is compared null-safely and by exact text, so a sale_price of "10" and
		// one of "10.00" count as different.
		if (admip == null) {
			if (other.admip != null)
				return false;
		} else if (!admip.equals(other.admip))
			return false;
		if (collect_time == null) {
			if (other.collect_time != null)
				return false;
		} else if (!collect_time.equals(other.collect_time))
			return false;
		if (goods_code == null) {
			if (other.goods_code != null)
				return false;
		} else if (!goods_code.equals(other.goods_code))
			return false;
		if (goods_name == null) {
			if (other.goods_name != null)
				return false;
		} else if (!goods_name.equals(other.goods_name))
			return false;
		if (id != other.id)
			return false;
		if (sale_price == null) {
			if (other.sale_price != null)
				return false;
		} else if (!sale_price.equals(other.sale_price))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// cx_price is left out, so two entries that differ only in that field print the same.
		return "Collect [id=" + id + ", admip=" + admip + ", goods_name="
				+ goods_name + ", goods_code=" + goods_code + ", sale_price="
				+ sale_price + ", collect_time=" + collect_time + "]";
	}
	
}
