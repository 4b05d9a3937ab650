/*
 * Holds one activity log entry as an int type plus two strings, start_time and times, each
 * changeable through its setter.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 一段运动记录
 */
public class LogBean {

    private int type;
    private String start_time;
    private String times;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
