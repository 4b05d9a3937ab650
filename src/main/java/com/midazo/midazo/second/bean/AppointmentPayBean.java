/*
 * Response holder in which data contains paylist, a list of records with seven string fields read
 * through getters. Nothing assigns them inside the class, so each stays null unless filled from
 * outside.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 活动支付信息bean类
 */

public class AppointmentPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PaylistBean> paylist;

        public List<PaylistBean> getPaylist() {
            return paylist;
        }

        public static class PaylistBean {

            private String orderNo;
            private String activeName;
            /**
             * The fee is text; it must be parsed before any sum or comparison.
             */
            private String activeFee;
            private String begindate;
            private String username;
            private String telephone;
            /**
             * telephone and idcard are plain strings with no format check here.
             */
            private String idcard;

            public String getOrderNo() {
                return orderNo;
            }

            public String getActiveName() {
                return activeName;
            }

            public String getActiveFee() {
                return activeFee;
            }

            public String getBegindate() {
                return begindate;
            }

            public String getUsername() {
                return username;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getIdcard() {
                return idcard;
            }
        }
    }
}
