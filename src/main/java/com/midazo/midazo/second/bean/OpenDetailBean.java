/*
 * Holds a parsed detail response: data carries count and operType strings plus a detaillist of
 * entries with course name, level, description, club, coach, begindate, duation and erpisdiscuss.
 * Every value is a String, count included.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 公开课详细bean类
 */

public class OpenDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is a String, not a number, so arithmetic needs parsing and an unset value stays
         * null; Block.setNumber shows null or blank as "0".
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

            private String coursename;
            private String courselevel;
            private String coursedesc;
            private String clubname;
            private String coachname;
            /**
             * Block.isPassed reads only the leading yyyy-MM-dd part of such a string and reports
             * whether that day is before today.
             */
            private String begindate;
            private String duation;
            private String erpisdiscuss;

            public String getCoursename() {
                return coursename;
            }

            public String getCourselevel() {
                return courselevel;
            }

            public String getCoursedesc() {
                return coursedesc;
            }

            public String getClubname() {
                return clubname;
            }

            public String getCoachname() {
                return coachname;
            }

            public String getBegindate() {
                return begindate;
            }

            public String getDuation() {
                return duation;
            }

            public String getErpisdiscuss() {
                return erpisdiscuss;
            }
        }
    }
}
