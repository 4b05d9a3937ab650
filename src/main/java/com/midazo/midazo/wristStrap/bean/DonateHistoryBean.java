/*
 * Wraps a donation history response: a data object with total calorie and money strings and a list
 * of entries, each with its own calorie, money and creation time strings. Every amount stays a
 * String, so any arithmetic needs parsing by the caller.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 捐赠记录
 */
public class DonateHistoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sum_calorie;
        private String sum_money;
        private List<ListBean> list;

        public String getSum_calorie() {
            return sum_calorie;
        }

        public String getSum_money() {
            return sum_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String calorie;
            private String money;
            private String createtime;

            public String getCalorie() {
                return calorie;
            }

            public String getMoney() {
                return money;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
