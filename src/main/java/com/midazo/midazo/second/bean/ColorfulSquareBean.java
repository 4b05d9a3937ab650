/*
 * Mutable cell holding one start-time string that defaults to empty. setStartTime also accepts
 * null, which getStartTime then returns.
 */
package com.midazo.midazo.second.bean;

/**
 * <p>
 * Model: 课程表的一格
 */

public class ColorfulSquareBean {

    /** 空串：这一格没有课 */
    private String startTime = "";

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
