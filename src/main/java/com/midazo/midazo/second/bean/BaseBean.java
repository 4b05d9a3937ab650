package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 通用返回bean类
 */

public class BaseBean {

    /**
     * The payload, whatever the request returns: text, an object or a list.
     */
    private Object data;

    public Object getData() {
        return data;
    }
}
