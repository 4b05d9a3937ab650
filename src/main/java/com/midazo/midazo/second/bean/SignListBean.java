/*
 * Holds a parsed list response: data wraps groupoplist, and each entry carries id, reservation_id,
 * clubName, coachName, site, begindate, begintime, duation and issigned, all as strings exposed by
 * getters only.
 */
package com.midazo.midazo.second.bean;

import java.util.List;

/**
 * <p>
 * Model: 我的课程(签到)bean类
 */

public class SignListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GroupoplistBean> groupoplist;

        public List<GroupoplistBean> getGroupoplist() {
            return groupoplist;
        }

        public static class GroupoplistBean {

            private String id;
            private String reservation_id;
            private String clubName;
            private String coachName;
            private String site;
            /**
             * Date and time arrive as separate strings; Block.isPassed compares only the date with
             * today's midnight, while Util.parseTime trims the seconds from an H:mm:ss or HH:mm:ss
             * time.
             */
            private String begindate;
            private String begintime;
            private String duation;
            /**
             * A String, so it is compared by its text, not tested as a boolean.
             */
            private String issigned;

            public String getId() {
                return id;
            }

            public String getReservation_id() {
                return reservation_id;
            }

            public String getClubName() {
                return clubName;
            }

            public String getCoachName() {
                return coachName;
            }

            public String getSite() {
                return site;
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

            public String getIssigned() {
                return issigned;
            }
        }
    }
}
