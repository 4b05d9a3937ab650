/*
 * Response holder whose data holds a single operType string, with no setter.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 课程点赞bean类
 */

public class ClickGoodBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String operType;

        public String getOperType() {
            return operType;
        }
    }
}
