/*
 * Carries an activity record together with sign-in and listing data as String properties with
 * plain getters and setters. It repeats many of Event's property names but is a separate type, so
 * moving data between the two means copying each property, and names that differ, such as join_num
 * here and joinNum there, do not line up. Like Event it is Serializable, here with
 * serialVersionUID 1L, and it holds no logic, validation or equality override.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * equals and hashCode come from Object, so two instances compare by identity even when every field
 * matches.
 */
public class EventForSign implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String active_name;
	private String active_type;
	private String begindate;
	private String enddate;
	private String admap;
	private String active_fee;
	private String active_protocol;
	private String active_detail;
	private String remark;
	private String create_date;
	private String isusername;
	private String istel;
	private String issex;
	private String isage;
	private String isidcard;
	private String iscontacttel;
	private String issize;
	private String isemail;
	private String iscontactname;
	/**
	 * lon_lat and sign_lon_lat each hold one String; this class does not parse or validate their
	 * format.
	 */
	private String lon_lat;
	private String sign_lon_lat;
	/**
	 * id and active_id are two separate fields; setting one leaves the other untouched.
	 */
	private String active_id;
	/**
	 * actualjoinNum and join_num are stored independently as text; nothing here compares them or
	 * derives one from the other.
	 */
	private String actualjoinNum;
	private String club_id;
	/**
	 * isdelete, istop and pushstate are Strings, so their values are read as text and may be null.
	 */
	private String isdelete;
	private String istop;
	private String join_num;
	private String pushstate;
	private String pushtime;
	private String sort_id;
	private String type_id;
	private String sign_time;//签到时间
	private String topmap;
	private String order_no;//订单号

	/**
	 * Accessors pass references straight through; since String is immutable, a stored value
	 * changes only through its setter.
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

	public String getTopmap() {
		return topmap;
	}

	public void setTopmap(String topmap) {
		this.topmap = topmap;
	}

	public String getActive_fee() {
		return active_fee;
	}

	public void setActive_fee(String active_fee) {
		this.active_fee = active_fee;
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

	public String getLon_lat() {
		return lon_lat;
	}

	public void setLon_lat(String lon_lat) {
		this.lon_lat = lon_lat;
	}

	public String getSign_lon_lat() {
		return sign_lon_lat;
	}

	public void setSign_lon_lat(String sign_lon_lat) {
		this.sign_lon_lat = sign_lon_lat;
	}

	public String getActive_id() {
		return active_id;
	}

	public void setActive_id(String active_id) {
		this.active_id = active_id;
	}

	public String getActualjoinNum() {
		return actualjoinNum;
	}

	public void setActualjoinNum(String actualjoinNum) {
		this.actualjoinNum = actualjoinNum;
	}

	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getJoin_num() {
		return join_num;
	}

	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}

	public String getPushstate() {
		return pushstate;
	}

	public void setPushstate(String pushstate) {
		this.pushstate = pushstate;
	}

	/**
	 * pushtime, like the other dates here, is text, so comparing two of them compares strings
	 * unless the caller parses them first.
	 */
	public String getPushtime() {
		return pushtime;
	}

	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}

	public String getSort_id() {
		return sort_id;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	/**
	 * Like every other field, order_no stays null when a record is built without one, so callers
	 * check it before use.
	 */
	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	
	
}
