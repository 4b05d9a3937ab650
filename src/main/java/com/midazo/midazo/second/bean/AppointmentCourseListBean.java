/*
 * Response holder in which data contains groupoplist, a list of records with seventeen string
 * fields, read only through getters. Every value, numeric-looking ones included, is kept as text.
 * Nothing in the class assigns a field, so the list and each value stay null unless filled from
 * outside.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 我的预约(课程)bean类
 */

public class AppointmentCourseListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The middle layer carries only the list; getGroupoplist returns null until something sets it.
     */
    public static class DataBean {

        private List<GroupoplistBean> groupoplist;

        public List<GroupoplistBean> getGroupoplist() {
            return groupoplist;
        }

        public static class GroupoplistBean {

            /**
             * id, reservationid, erpuserid, courseId and coachId are separate identifier strings;
             * none is derived from another here.
             */
            private String id;
            private String reservationid;
            private String erpuserid;
            private String courseId;
            private String courseName;
            private String level;
            private String coachId;
            private String coachName;
            private String clubName;
            /**
             * Date and time arrive as two strings, begindate and begintime; combining them is left
             * to callers.
             */
            private String begindate;
            private String begintime;
            private String duation;
            /**
             * courseUnitPrice, score and star_cnt are text, so numeric use means parsing, which
             * throws on null or non-numeric input.
             */
            private String courseUnitPrice;
            private String score;
            private String star_cnt;
            /**
             * isdiscuss and displaystr are kept exactly as received, with no conversion to boolean
             * or any other type.
             */
            private String isdiscuss;
            private String displaystr;

            public String getId() {
                return id;
            }

            public String getReservationid() {
                return reservationid;
            }

            public String getErpuserid() {
                return erpuserid;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLevel() {
                return level;
            }

            public String getCoachId() {
                return coachId;
            }

            public String getCoachName() {
                return coachName;
            }

            public String getClubName() {
                return clubName;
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

            public String getCourseUnitPrice() {
                return courseUnitPrice;
            }

            public String getScore() {
                return score;
            }

            public String getStar_cnt() {
                return star_cnt;
            }

            public String getIsdiscuss() {
                return isdiscuss;
            }

            public String getDisplaystr() {
                return displaystr;
            }
        }
    }
}
