/*
 * Groups one sync's step, calorie, distance, heart rate, temperature and sleep figures as public
 * mutable fields; unset values stay 0.
 */
package com.midazo.midazo.wristStrap.bean;

public class SyncDataBean {
    public int msteptotal;
    public int mrsteptotal;
    public int mwsteptotal;
    public int msportstimetotal;
    public float mskintemperature;
    public int mheartrate;
    public int mcaloriestotal;
    public int mdistancetotal;
    public int mcaloriesmetablism;
    public int mnsporttype;
    public int mcaloriessport;
    public long mdaybegintime;
    public int msleeptotal;
    public int mwakeuptimes;
    public float msleepefficent;
}
