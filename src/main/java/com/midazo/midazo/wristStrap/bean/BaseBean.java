/*
 * Adds a String code to the shared base response type.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 手环接口的通用返回
 */
public class BaseBean extends com.midazo.midazo.second.bean.BaseBean {

    private String code;

    public String getCode() {
        return code;
    }
}
