/*
 * Check-in details of one activity participant: user id, name, sex, contacts, ID, clothing size,
 * emergency contact, avatar, sign-up date, and check-in position and time, all read-only text.
 */
package com.midazo.midazo.bean;

/**
 * 活动签到信息
 */
public class SignInfo {

	/**
	 * The user id here is text, unlike the int user_id in LeaveWords, so matching the two needs a
	 * conversion.
	 */
	private String cid;	//用户id
	private String username;	//姓名
	private String sex;	//性别
	private String telephone;	//电话
	private String idcard;	//证件号
	private String email;	//邮箱
	private String dress_size;	//服装尺码
	private String urgent_contact;	//紧急联系人
	private String urgent_telephone;	//紧急联系电话
	private String headimg;	//头像
	private String order_date;	//报名日期
	private String sign_lon_lat;	//签到经纬度
	private String sign_time;	//签到时间

	public String getCid() {
		return cid;
	}

	public String getUsername() {
		return username;
	}

	public String getSex() {
		return sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getEmail() {
		return email;
	}

	public String getDress_size() {
		return dress_size;
	}

	public String getUrgent_contact() {
		return urgent_contact;
	}

	public String getUrgent_telephone() {
		return urgent_telephone;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getOrder_date() {
		return order_date;
	}

	public String getSign_lon_lat() {
		return sign_lon_lat;
	}

	public String getSign_time() {
		return sign_time;
	}
}
