/*
 * Holds a health report for a period: a time range string, an average score string and a list of
 * per-day Report entries. HealthReportsLvAdapter displays each entry's time and score. Every field
 * can be set after parsing.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 健康报告
 */
public class HistoryReportBean {

    private String time_quantum;
    private String av_score;
    private List<Report> reports;

    public String getTime_quantum() {
        return time_quantum;
    }

    public void setTime_quantum(String time_quantum) {
        this.time_quantum = time_quantum;
    }

    public String getAv_score() {
        return av_score;
    }

    public void setAv_score(String av_score) {
        this.av_score = av_score;
    }

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }

    /**
     * Report is an inner (non-static) class, so code that builds one needs an enclosing
     * HistoryReportBean instance.
     */
    public class Report {

        private String time;
        private long mTimestamp;
        private String score;
        private int ranking; //等级

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setmTimestamp(long mTimestamp) {
            this.mTimestamp = mTimestamp;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
