/*
 * Holds three independent strings (a result, a success flag and an error message) with plain
 * accessors. Nothing ties the flag to the message or checks either value.
 */
package com.midazo.midazo.second.bean;

public class ErpBaseBean {
    private String result;
    private String success_flag;
    private String error_msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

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
