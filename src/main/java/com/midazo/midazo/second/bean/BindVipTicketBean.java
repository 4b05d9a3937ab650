/*
 * Carries a message string and a success flag string through plain getters and setters, and
 * neither value is checked or converted.
 */
package com.midazo.midazo.second.bean;

public class BindVipTicketBean {
    //绑定票券返回结果实体
    private String p_msg;
    private String p_success_flag;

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
