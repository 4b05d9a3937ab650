package com.midazo.midazo.constants;

import com.midazo.midazo.bean.UserInfo;

/**
 * 本地保存的应用数据（以 JSON 存于 user_dat）
 */
public class UserData {

    public UserInfo mUserInfo;
    public boolean isEnglish;
}
