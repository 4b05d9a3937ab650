/*
 * One hourly reminder entry: a time string and a checked flag, which is public and also reachable
 * through isChecked and setChecked.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 整点提醒的一个整点
 */
public class IntegerPoint {

    private String time;
    public boolean isChecked;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
