/*
 * Carries a single member card number, readable only through its getter.
 */
package com.midazo.midazo.bean;

/**
 * 会员卡
 */
public class Card {

	private String erp_cardid;	//会员卡号

	public String getErp_cardid() {
		return erp_cardid;
	}
}
