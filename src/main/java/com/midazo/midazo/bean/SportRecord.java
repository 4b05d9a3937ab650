/*
 * One workout entry with date, club name and duration, all as read-only text.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 运动记录
 */
public class SportRecord implements Serializable {

	/**
	 * Fixed serialization id for stored workout entries.
	 */
	private static final long serialVersionUID = 8073436077787560320L;

	private String begindate;	//运动日期
	private String cludname;	//会所名
	private String duation;	//时长

	public String getBegindate() {
		return begindate;
	}

	public String getCludname() {
		return cludname;
	}

	public String getDuation() {
		return duation;
	}
}
