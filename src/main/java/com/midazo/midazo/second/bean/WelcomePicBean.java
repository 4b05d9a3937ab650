/*
 * Holds a parsed response whose data wraps a bannerlist; each entry exposes one adpath string,
 * reached through getData().getBannerlist(), and each level may be null.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 欢迎页图片bean类
 */

public class WelcomePicBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerlistBean> bannerlist;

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
