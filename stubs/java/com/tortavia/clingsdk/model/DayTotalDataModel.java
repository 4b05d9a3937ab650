/*
 * Stand-in for the Cling wristband SDK (not served here): the totals of one day. Sets of them sort
 * by the day's start.
 */
package com.tortavia.clingsdk.model;

public class DayTotalDataModel implements Comparable<DayTotalDataModel> {

    /** local start of the day, epoch seconds */
    public long mDayBeginTime;
    public int mStepTotal;
    public int mRstepTotal;
    public int mWstepTotal;
    public float mCaloriesTotal;
    public float mCaloriesSport;
    public float mCaloriesMetablism;
    /** seconds */
    public int mSleepTotal;
    public int mWakeupTimes;
    public float mSleepEfficent;
    public int mHeartRate;
    public float mSkinTemperature;
    /** seconds */
    public int mSportsTimeTotal;
    /** metres */
    public int mDistanceTotal;
    public int mnSportType;

    @Override
    public int compareTo(DayTotalDataModel other) {
        return Long.compare(mDayBeginTime, other.mDayBeginTime);
    }

    @Override
    public String toString() {
        return "DayTotalDataModel{day=" + mDayBeginTime + ", steps=" + mStepTotal + " (walk " + mWstepTotal
                + ", run " + mRstepTotal + "), calories=" + mCaloriesTotal + " (sport " + mCaloriesSport
                + ", metabolism " + mCaloriesMetablism + "), sleep=" + mSleepTotal + ", wakeups=" + mWakeupTimes
                + ", sleepEfficiency=" + mSleepEfficent + ", heartRate=" + mHeartRate + ", skinTemperature="
                + mSkinTemperature + ", sportsTime=" + mSportsTimeTotal + ", distance=" + mDistanceTotal
                + ", sportType=" + mnSportType + "}";
    }
}
