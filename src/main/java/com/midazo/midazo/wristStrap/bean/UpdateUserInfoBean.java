/*
 * Wraps the UserInfo returned after a profile update in its data field.
 */
package com.midazo.midazo.wristStrap.bean;

import com.midazo.midazo.bean.UserInfo;

/**
 * 修改资料后返回的用户信息
 */
public class UpdateUserInfoBean {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
