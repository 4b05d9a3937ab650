/*
 * Pairs a club number with a club name for a member contract, both read-only.
 */
package com.midazo.midazo.bean;

/**
 * 会员合同所在的会所
 */
public class ClubERP {

	private String club_id;	//会所号
	private String club_name;	//会所名

	public String getClub_id() {
		return club_id;
	}

	public String getClub_name() {
		return club_name;
	}
}
