/*
 * Holds a parsed response whose data key is a list of DataBean entries, each exposing a stacey
 * string and a headimg string through getters only.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 点赞列表bean类
 */

public class GoodListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String stacey;
        private String headimg;

        public String getStacey() {
            return stacey;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
