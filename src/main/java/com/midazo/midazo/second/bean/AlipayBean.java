/*
 * Response holder with a single order record under data, made of seven string fields read through
 * getters. Nothing here assigns them, so each stays null unless filled from outside the class.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 支付宝下单bean类
 */

public class AlipayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String subject;
        private String body;
        /**
         * The amount is text; any arithmetic needs parsing by the caller, which fails on null.
         */
        private String total_amount;
        private String out_trade_no;
        private String trade_no;
        private String timeout_express;
        private String URL;

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getTimeout_express() {
            return timeout_express;
        }

        public String getURL() {
            return URL;
        }
    }
}
