/*
 * Holds one body-test measurement for a date: the item, a rate, and its actual and target values,
 * all as text. It is Serializable, so instances can be written with standard Java serialization.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 体测数据
 */
public class Body implements Serializable {

	/**
	 * Fixed version id; changing it makes Body objects serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 7653507098585928485L;

	private String date;	//日期
	private String name;	//项目名
	private String rate;
	private String realValue;	//实际值
	private String targetValue;	//目标值

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRealValue() {
		return realValue;
	}

	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
}
