/*
 * Holds a parsed order response whose data carries the six values ThirdPart.wxPay takes, appid,
 * partnerid, prepayid, package, nonceStr and timestamp, in the same order as its parameters, with
 * getPackageX() supplying packageValue.
 */
package com.midazo.midazo.second.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model: 微信下单bean类
 */

public class WeixinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The key is "package", a Java keyword, hence the other field name.
         */
        @SerializedName("package")
        private String packageX;
        private String nonceStr;
        /**
         * A String, like PayReq.timeStamp in ThirdPart.wxPay, so it passes through without
         * conversion.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
