/*
 * One chart point: a long timestamp and a float value. ChartFragment turns sleep points of this
 * type into line entries.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 图表的一个点
 */
public class ChartData {

    private long timestamp;
    private float value;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
