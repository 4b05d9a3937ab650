/*
 * Parses the start-run response: a String code and a data object carrying an int run_id.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 开始跑步
 */
public class GpsStartBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int run_id;

        public int getRun_id() {
            return run_id;
        }
    }
}
