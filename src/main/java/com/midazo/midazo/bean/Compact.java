/*
 * Read-only member contract record tying a card number to a contract number, club number, end date
 * and state, all as text.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 会员合同
 */
public class Compact implements Serializable {

	/**
	 * Serialization version id; keep it fixed so stored contracts stay readable.
	 */
	private static final long serialVersionUID = 3213672806955107832L;

	private String card_id;	//卡号
	private String membership_no;	//合同号
	private String membership_co;	//会所号
	private String enddate;	//到期日
	private String state;	//状态

	public String getCard_id() {
		return card_id;
	}

	public String getMembership_no() {
		return membership_no;
	}

	public String getMembership_co() {
		return membership_co;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getState() {
		return state;
	}
}
