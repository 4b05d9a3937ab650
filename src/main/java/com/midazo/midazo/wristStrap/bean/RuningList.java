/*
 * Parses the run history response into a list of runs, each with id, title, start and end times,
 * duration, distance and calorie strings. Start and end times are nested objects, so a caller
 * reads getStarttime().getTime() and getEndtime().getTime().
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 跑步记录列表
 */
public class RuningList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String run_id;
        private String run_title;
        private StarttimeBean starttime;
        private EndtimeBean endtime;
        private String howlong;
        private String distance;
        private String calorie;

        public String getRun_id() {
            return run_id;
        }

        public String getRun_title() {
            return run_title;
        }

        public StarttimeBean getStarttime() {
            return starttime;
        }

        public EndtimeBean getEndtime() {
            return endtime;
        }

        public String getHowlong() {
            return howlong;
        }

        public String getDistance() {
            return distance;
        }

        public String getCalorie() {
            return calorie;
        }

        /**
         * StarttimeBean and EndtimeBean have the same shape but are separate types, each wrapping
         * one time string.
         */
        public static class StarttimeBean {

            private String time;

            public String getTime() {
                return time;
            }
        }

        public static class EndtimeBean {

            private String time;

            public String getTime() {
                return time;
            }
        }
    }
}
