/*
 * Holds a run's track as a list of points, each a latitude and longitude double, read through
 * getters.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.List;

/**
 * 一次跑步的轨迹
 */
public class DetailesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
