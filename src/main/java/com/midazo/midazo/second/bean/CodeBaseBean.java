/*
 * Adds code and msg strings, read through getters, to the members inherited from CodeBean.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 验证码bean类
 */

public class CodeBaseBean extends CodeBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
