/*
 * Describes one group class session: which course it is, when it starts and how long it runs,
 * where it is held, who coaches it and how many more people may book. Every field is read through
 * a getter only; the course and club ids are ints and the rest are text.
 */
package com.midazo.midazo.bean;

/**
 * 团操课程
 */
public class Course {

	/**
	 * String id kept apart from the int courseid below; the two are separate fields and neither is
	 * derived from the other.
	 */
	private String id;
	private String sourceId;
	private int courseid;	//课程id
	private String coursename;	//课程名
	private String courselevel;	//课程等级
	private String coursetime;
	private String begindate;	//开课日期
	private String begintime;	//开课时间
	private String duation;	//时长(分钟)
	private int clubid;	//会所id
	private String clubname;	//会所名
	private String address;	//会所地址
	private String phone;	//会所电话
	private String site;	//场地
	private String distance;	//距离
	private String coachname;	//教练名
	private String logo_path;	//图片
	private String ispublic;
	private String isDiscuss;
	private String can_new_cnt;	//可预约人数
	/**
	 * The camel-case and underscore payment-type fields are independent; each getter returns only
	 * its own field, and neither falls back to the other.
	 */
	private String coursePaymentType;
	private String course_payment_type;

	public String getId() {
		return id;
	}

	public String getSourceId() {
		return sourceId;
	}

	public int getCourseid() {
		return courseid;
	}

	public String getCoursename() {
		return coursename;
	}

	public String getCourselevel() {
		return courselevel;
	}

	public String getCoursetime() {
		return coursetime;
	}

	public String getBegindate() {
		return begindate;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getDuation() {
		return duation;
	}

	public int getClubid() {
		return clubid;
	}

	public String getClubname() {
		return clubname;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getSite() {
		return site;
	}

	public String getDistance() {
		return distance;
	}

	public String getCoachname() {
		return coachname;
	}

	public String getLogo_path() {
		return logo_path;
	}

	public String getIspublic() {
		return ispublic;
	}

	public String getIsDiscuss() {
		return isDiscuss;
	}

	public String getCan_new_cnt() {
		return can_new_cnt;
	}

	public String getCoursePaymentType() {
		return coursePaymentType;
	}

	public String getCourse_payment_type() {
		return course_payment_type;
	}
}
