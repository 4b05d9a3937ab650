/*
 * User details from a third-party login: platform, platform user token, nickname, gender and
 * avatar, all read-only text.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 第三方登录得到的用户信息
 */
public class ThirdPartyInfo implements Serializable {

	/**
	 * Fixed serialization id; keep it so stored login info still reads back.
	 */
	private static final long serialVersionUID = 3854352684560854801L;

	private String loginPlatform;	//登录平台
	private String token;	//平台用户标识
	private String nickname;	//昵称
	private String gender;	//性别
	private String headerImg;	//头像

	public String getLoginPlatform() {
		return loginPlatform;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getHeaderImg() {
		return headerImg;
	}
}
