/*
 * Carries a success flag and an error message as plain strings, and the setters store whatever
 * they are given, null included, without checks.
 */
package com.midazo.midazo.second.bean;

public class CancelBean {
    private String success_flag;
    private String error_msg;

    public String getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
