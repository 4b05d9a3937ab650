/*
 * Holds a parsed response for one course: its data object carries course name, description and
 * level, club, coach, begin date and time, duation, star_cnt and price fields, all as strings. It
 * extends OneCourseDetailBean and declares its own private data field and getData returning the
 * nested DataBean.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 单个课程bean类
 */

public class OneCourseBean extends OneCourseDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every field is a String, including star_cnt and courseUnitPrice, so callers convert
         * numbers themselves; a price string "12.5" shows as "12.50" through Block.parseMoney.
         */
        private String coursename;
        private String coursedesc;
        private String courselevel;
        private String clubname;
        private String coachname;
        private String begindate;
        private String begintime;
        private String duation;
        private String star_cnt;
        private String courseUnitPrice;
        private String coursePaymentType;

        public String getCoursename() {
            return coursename;
        }

        public String getCoursedesc() {
            return coursedesc;
        }

        /**
         * The only mutator in this bean; it overwrites courselevel on an already-built instance.
         */
        public void setCourselevel(String courselevel) {
            this.courselevel = courselevel;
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

        public String getBegintime() {
            return begintime;
        }

        public String getDuation() {
            return duation;
        }

        public String getStar_cnt() {
            return star_cnt;
        }

        public String getCourseUnitPrice() {
            return courseUnitPrice;
        }

        public String getCoursePaymentType() {
            return coursePaymentType;
        }
    }
}
