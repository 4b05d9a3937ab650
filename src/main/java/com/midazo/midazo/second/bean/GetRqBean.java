/*
 * Besides data, the top level carries success_flag and error_msg strings; data holds the code_str
 * and urlImg strings.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 体验券二维码bean类
 */

public class GetRqBean {

    /**
     * Status arrives as text, so callers compare strings rather than test a boolean.
     */
    private String success_flag;
    private String error_msg;
    private DataBean data;

    public String getSuccess_flag() {
        return success_flag;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code_str;
        private String urlImg;

        public String getCode_str() {
            return code_str;
        }

        public String getUrlImg() {
            return urlImg;
        }
    }
}
