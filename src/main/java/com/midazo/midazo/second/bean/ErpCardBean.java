/*
 * Carries nocard_str and a success flag as plain strings through getters and setters, storing any
 * value given without checks.
 */
package com.midazo.midazo.second.bean;

public class ErpCardBean {

    private String nocard_str;
    private String success_flag;

    public String getNocard_str() {
        return nocard_str;
    }

    public void setNocard_str(String nocard_str) {
        this.nocard_str = nocard_str;
    }

    public String getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
    }
}
