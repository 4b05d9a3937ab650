/*
 * Holds a parsed response whose data carries one url string and a detaillist whose entries each
 * expose a title; url and the list are independent fields.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 网页地址bean类
 */

public class WebBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private List<DetaillistBean> detaillist;

        public String getUrl() {
            return url;
        }

        public List<DetaillistBean> getDetaillist() {
            return detaillist;
        }

        public static class DetaillistBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
