/*
 * Carries a message string and a success flag string as plain get and set fields, with no checks;
 * it does not implement Parcelable.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 分享是否成功bean类
 */

public class ShareBean {

    private String msg;
    private String success_flag;

    public String getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
