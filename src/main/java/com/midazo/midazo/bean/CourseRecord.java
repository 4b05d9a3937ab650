/*
 * One class attendance entry with its date, club name and participant count, all as text.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 上课记录
 */
public class CourseRecord implements Serializable {

	/**
	 * Fixed serialization id for stored attendance records.
	 */
	private static final long serialVersionUID = 7559671235719589202L;

	private String begindate;	//上课日期
	private String cludname;	//会所名
	private String partnum;	//参与人数

	public String getBegindate() {
		return begindate;
	}

	public String getCludname() {
		return cludname;
	}

	public String getPartnum() {
		return partnum;
	}
}
