/*
 * Response holder whose data carries count and operType strings plus detaillist, whose entries
 * each hold name, courselevel and desc strings.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 课程详细bean类
 */

public class CourseDiscussDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is stored apart from detaillist, so nothing here ties it to the list's size.
         */
        private String count;
        private String operType;
        private List<DetaillistBean> detaillist;

        public String getCount() {
            return count;
        }

        public String getOperType() {
            return operType;
        }

        public List<DetaillistBean> getDetaillist() {
            return detaillist;
        }

        public static class DetaillistBean {

            private String name;
            private String courselevel;
            private String desc;

            public String getName() {
                return name;
            }

            public String getCourselevel() {
                return courselevel;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
