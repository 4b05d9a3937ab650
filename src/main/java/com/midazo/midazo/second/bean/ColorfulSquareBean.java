package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 课程表的一格
 */

public class ColorfulSquareBean {

    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
