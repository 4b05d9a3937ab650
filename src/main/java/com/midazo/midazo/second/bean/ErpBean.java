/*
 * Holds a message and two separate flags, p_success_flag and success_flag. Each has its own getter
 * and setter, and setting one never changes the other.
 */
package com.midazo.midazo.second.bean;

public class ErpBean {
    private String p_msg;
    private String p_success_flag;

    private String success_flag;

    public String getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
    }

    public String getP_msg() {
        return p_msg;
    }

    public void setP_msg(String p_msg) {
        this.p_msg = p_msg;
    }

    public String getP_success_flag() {
        return p_success_flag;
    }

    public void setP_success_flag(String p_success_flag) {
        this.p_success_flag = p_success_flag;
    }
}
