/*
 * Describes a club location with its id, region id, contact details, distance, summary and image
 * paths. Id, region, name, address and phone can be set; distance, summary and images can only be
 * read.
 */
package com.midazo.midazo.bean;

/**
 * 会所
 */
public class Club {

	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int id;	//会所id
	private String pid;	//所属地区id
	private String name;	//会所名
	private String address;	//地址
	private String phone;	//电话
	private String distance;	//距离
	private String resume;	//简介
	private String topimg;	//头图
	private String detailpath;	//详情图

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDistance() {
		return distance;
	}

	public String getResume() {
		return resume;
	}

	public String getTopimg() {
		return topimg;
	}

	public String getDetailpath() {
		return detailpath;
	}
}
