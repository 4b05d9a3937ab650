/*
 * Holds a parsed response whose data key is a list of entries, each exposing one filePath string,
 * with no setters.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 首页按钮图片bean类
 */

public class MainButtonPicBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
