/*
 * Holds one point recorded during a run: the run it belongs to as a runId string, a time string,
 * and latitude and longitude as doubles.
 */
package com.midazo.midazo.wristStrap.bean;

/**
 * 跑步时记下的一个点位, 存在本地数据库
 */
public class GPSLocation {

    /**
     * 本地数据库的主键
     */
    private int id;
    private String runId; //跑步id
    private String time;
    private double lat;
    private double lon;

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
