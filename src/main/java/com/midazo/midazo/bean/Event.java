/*
 * Carries one activity record as String properties with getters and setters, and nothing more: no
 * constructor logic, validation, parsing or equality override. Dates, fees, counts, coordinates
 * and the is-prefixed entries are all held as text exactly as set, so any conversion or check is
 * up to the caller. It implements Serializable with a fixed serialVersionUID, so serialized
 * instances stay readable after fields are added as long as that number is unchanged.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * Without equals or hashCode overrides, two Events with the same id are still different keys in a
 * HashSet or HashMap.
 */
public class Event implements Serializable {

	/**
	 * 活动
	 */
	private static final long serialVersionUID = 4752478147693778269L;

	/**
	 * The explicit null initialisers match Java's default, so the fields further down without one
	 * behave the same way: every getter returns null until its setter runs.
	 */
	private String id = null;
	private String active_name = null;
	private String active_type = null;
	private String begindate = null;
	private String enddate = null;
	private String admap = null;
	private String active_fee = null;
	/**
	 * joinNum is camel case while the fields around it use underscores; mapping by property name
	 * must use this exact spelling, and EventForSign spells its count join_num.
	 */
	private String joinNum = null;
	private String active_protocol = null;
	private String active_detail = null;
	private String remark = null;
	private String create_date = null;
	private String isusername = null;
	private String istel = null;
	private String issex = null;
	private String isage = null;
	private String isidcard = null;
	private String iscontacttel = null;
	private String issize = null;
	private String isemail = null;
	private String iscontactname = null;
	private String topmap = null;
	private String paystate = null;
	private String order_no = null;
	/**
	 * Held as a single String; this class neither splits nor checks it, so its format is whatever
	 * the setter received.
	 */
	private String lon_lat;
	private String sign_lon_lat;// 签到经纬度
	private String sign_time;// 签到时间
	private String act_add;
	private String header_info;// 揭榜信息
	private String video_type;
	private String header_type;

	/**
	 * Getters return the stored reference and setters replace it without checks, so passing null
	 * clears a value.
	 */
	public String getHeader_type() {
		return header_type;
	}

	public void setHeader_type(String header_type) {
		this.header_type = header_type;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	public String getHeader_info() {
		return header_info;
	}

	public void setHeader_info(String header_info) {
		this.header_info = header_info;
	}

	public String getAct_add() {
		return act_add;
	}

	public void setAct_add(String act_add) {
		this.act_add = act_add;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getTopmap() {
		return topmap;
	}

	public void setTopmap(String topmap) {
		this.topmap = topmap;
	}

	/**
	 * id is a String here, so sorting ids as text differs from numeric order; for example "10"
	 * sorts before "9".
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActive_name() {
		return active_name;
	}

	public void setActive_name(String active_name) {
		this.active_name = active_name;
	}

	public String getActive_type() {
		return active_type;
	}

	public void setActive_type(String active_type) {
		this.active_type = active_type;
	}

	/**
	 * begindate and enddate are independent values; nothing here keeps enddate after begindate.
	 */
	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getAdmap() {
		return admap;
	}

	public void setAdmap(String admap) {
		this.admap = admap;
	}

	/**
	 * active_fee stays text, so any arithmetic on it needs parsing by the caller.
	 */
	public String getActive_fee() {
		return active_fee;
	}

	public void setActive_fee(String active_fee) {
		this.active_fee = active_fee;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}

	public String getActive_protocol() {
		return active_protocol;
	}

	public void setActive_protocol(String active_protocol) {
		this.active_protocol = active_protocol;
	}

	public String getActive_detail() {
		return active_detail;
	}

	public void setActive_detail(String active_detail) {
		this.active_detail = active_detail;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	/**
	 * These is-prefixed values are plain Strings, not booleans, so callers read them as text and
	 * must allow for null.
	 */
	public String getIsusername() {
		return isusername;
	}

	public void setIsusername(String isusername) {
		this.isusername = isusername;
	}

	public String getIstel() {
		return istel;
	}

	public void setIstel(String istel) {
		this.istel = istel;
	}

	public String getIssex() {
		return issex;
	}

	public void setIssex(String issex) {
		this.issex = issex;
	}

	public String getIsage() {
		return isage;
	}

	public void setIsage(String isage) {
		this.isage = isage;
	}

	public String getIsidcard() {
		return isidcard;
	}

	public void setIsidcard(String isidcard) {
		this.isidcard = isidcard;
	}

	public String getIscontacttel() {
		return iscontacttel;
	}

	public void setIscontacttel(String iscontacttel) {
		this.iscontacttel = iscontacttel;
	}

	public String getIssize() {
		return issize;
	}

	public void setIssize(String issize) {
		this.issize = issize;
	}

	public String getIsemail() {
		return isemail;
	}

	public void setIsemail(String isemail) {
		this.isemail = isemail;
	}

	public String getIscontactname() {
		return iscontactname;
	}

	public void setIscontactname(String iscontactname) {
		this.iscontactname = iscontactname;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getLon_lat() {
		return lon_lat;
	}

	public void setLon_lat(String lon_lat) {
		this.lon_lat = lon_lat;
	}

	/**
	 * sign_lon_lat and sign_time are set separately, so one can be filled while the other is still
	 * null.
	 */
	public String getSign_lon_lat() {
		return sign_lon_lat;
	}

	public void setSign_lon_lat(String sign_lon_lat) {
		this.sign_lon_lat = sign_lon_lat;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}
}
