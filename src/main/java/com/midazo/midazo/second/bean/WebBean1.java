/*
 * Holds a parsed response whose data carries a url string and a clublist of entries exposing only
 * an int id.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 会所网页地址bean类
 */

public class WebBean1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private List<ClublistBean> clublist;

        public String getUrl() {
            return url;
        }

        public List<ClublistBean> getClublist() {
            return clublist;
        }

        public static class ClublistBean {

            /**
             * An int, so it defaults to 0 when never set.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
