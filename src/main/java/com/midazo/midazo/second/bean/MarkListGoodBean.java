/*
 * Holds a parsed response whose data object carries a single operType string, reached through
 * getData().getOperType().
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 评论点赞bean类
 */

public class MarkListGoodBean {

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
