/*
 * Stand-in for the Cling wristband SDK (not served here): the health index of one day and what it
 * is made of.
 */
package com.tortavia.clingsdk.model;

public class HealthIndexModel {

    /** epoch seconds within the day */
    public long mlTimestamp;
    public int mnAge;
    public int mnGender;
    public int mnHealthIndex;
    public int mnIndexCalories;
    public int mnIndexHeartrate;
    public int mnIndexSleep;
    public int mnIndexStep;
    public int mnIndexTemp;
    public int mnLevel;
    public int mnUserId;
    /** details of the calories, heart-rate, sleep, step and temperature parts */
    public Object mHicm;
    public Object mHihrm;
    public Object mHisleepm;
    public Object mHistepm;
    public Object mHitm;

    @Override
    public String toString() {
        return "HealthIndexModel{" + mlTimestamp + ", user=" + mnUserId + ", age=" + mnAge + ", gender=" + mnGender
                + ", index=" + mnHealthIndex + ", level=" + mnLevel + ", calories=" + mnIndexCalories
                + ", heartRate=" + mnIndexHeartrate + ", sleep=" + mnIndexSleep + ", step=" + mnIndexStep
                + ", temperature=" + mnIndexTemp + "}";
    }
}
