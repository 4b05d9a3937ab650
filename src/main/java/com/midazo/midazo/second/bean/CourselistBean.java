/*
 * Unlike the other list responses here, data itself is the list. Each entry holds id, name,
 * file_path and isdiscuss strings, all read through getters.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 课程列表bean类
 */

public class CourselistBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String file_path;
        private String isdiscuss;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getIsdiscuss() {
            return isdiscuss;
        }
    }
}
