/*
 * Response holder in which one DataBean carries messCount as text next to bannerlist, whose
 * entries hold only an adpath string. So a single response supplies both the count and the
 * banners.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 轮播图bean类
 */

public class BannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String messCount;
        private List<BannerlistBean> bannerlist;

        public String getMessCount() {
            return messCount;
        }

        public List<BannerlistBean> getBannerlist() {
            return bannerlist;
        }

        public static class BannerlistBean {

            private String adpath;

            public String getAdpath() {
                return adpath;
            }
        }
    }
}
