/*
 * Describes one detail row: a type code, an average value and a time-range label held as strings,
 * plus a list of WeekData entries. StopPubAdapter shows the average next to a unit chosen by type
 * and hands the items to a nested adapter. WeekData holds each entry's time, value, target marker,
 * a selection flag and per-entry sports figures.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

public class WristbandDataForDetailBean {

    /**
     * Read by StopPubAdapter, where 0 to 4 select the unit and 1 makes av_value be parsed as
     * seconds.
     */
    private int type;
    /**
     * Kept as a string; for type 1 it must be a whole number, or parsing in StopPubAdapter fails.
     */
    private String av_value;
    private String time_quantum;
    /**
     * Null until set; StopPubAdapter passes it straight to the nested adapter.
     */
    private List<WeekData> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime_quantum() {
        return time_quantum;
    }

    public void setTime_quantum(String time_quantum) {
        this.time_quantum = time_quantum;
    }

    public String getAv_value() {
        return av_value;
    }

    public void setAv_value(String av_value) {
        this.av_value = av_value;
    }

    public List<WeekData> getItems() {
        return items;
    }

    public void setItems(List<WeekData> items) {
        this.items = items;
    }

    /**
     * Not static, so a WeekData can only be created through an enclosing instance, as in outer.new
     * WeekData(...).
     */
    public class WeekData {
        private String time;
        private String value;
        private String IsTarget;
        private boolean isChecked = false;//此单条数据是否被选中

        /**
         * super() runs Object's constructor; the selection flag and the sports fields keep their
         * defaults of false and 0.
         */
        public WeekData(String time, String value, String isTarget) {
            super();
            this.time = time;
            this.value = value;
            IsTarget = isTarget;
        }

        public WeekData() {
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsTarget() {
            return IsTarget;
        }

        public void setIsTarget(String isTarget) {
            IsTarget = isTarget;
        }

        /**
         * These sports fields are set only through their setters; neither constructor touches
         * them.
         */
        private int mSportsTimeTotal;// 运动时间
        private int mCaloriesMetablism;// 基础代谢
        private int mDistanceTotal;// 运动距离
        private int mCaloriesSport;// 运动消耗
        private long mTimestamp;// 运动时间戳

        public int getmSportsTimeTotal() {
            return mSportsTimeTotal;
        }

        public void setmSportsTimeTotal(int mSportsTimeTotal) {
            this.mSportsTimeTotal = mSportsTimeTotal;
        }

        public int getmDistanceTotal() {
            return mDistanceTotal;
        }

        public void setmDistanceTotal(int mDistanceTotal) {
            this.mDistanceTotal = mDistanceTotal;
        }

        public long getmTimestamp() {
            return mTimestamp;
        }

        public void setmTimestamp(long mTimestamp) {
            this.mTimestamp = mTimestamp;
        }

        public int getmCaloriesSport() {
            return mCaloriesSport;
        }

        public void setmCaloriesSport(int mCaloriesSport) {
            this.mCaloriesSport = mCaloriesSport;
        }

        public int getmCaloriesMetablism() {
            return mCaloriesMetablism;
        }

        public void setmCaloriesMetablism(int mCaloriesMetablism) {
            this.mCaloriesMetablism = mCaloriesMetablism;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }


}
