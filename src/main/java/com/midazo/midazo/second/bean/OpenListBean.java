/*
 * Holds a parsed course list: data wraps an operlist whose entries carry id, sourceId, coursename,
 * filePath and isdiscuss strings. Callers reach entries through getData().getOperlist(), and each
 * level may be null.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 公开课列表bean类
 */

public class OpenListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OperlistBean> operlist;

        public List<OperlistBean> getOperlist() {
            return operlist;
        }

        public static class OperlistBean {

            private String id;
            private String sourceId;
            private String coursename;
            private String filePath;
            private String isdiscuss;

            public String getId() {
                return id;
            }

            public String getSourceId() {
                return sourceId;
            }

            public String getCoursename() {
                return coursename;
            }

            public String getFilePath() {
                return filePath;
            }

            public String getIsdiscuss() {
                return isdiscuss;
            }
        }
    }
}
