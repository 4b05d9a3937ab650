/*
 * Stand-in for the Cling wristband SDK (not served here): one activity (a "sport bubble"): a walk,
 * a run, a sleep... Sets of them sort by start time.
 */
package com.tortavia.clingsdk.model;

public class TimeActivityModel implements Comparable<TimeActivityModel> {

    /** epoch seconds */
    public long mlStartTime;
    public long mlEndTime;
    public int miSporttype;
    public int miAvgHr;
    public int miTotalSteps;
    public int miTotalWSteps;
    public int miTotalRSteps;
    public float mfTotalCalories;
    public float mfTotalDistance;
    public float mfTotalSleepTime;
    public float mfAvgSkinTemperature;

    @Override
    public int compareTo(TimeActivityModel other) {
        int c = Long.compare(mlStartTime, other.mlStartTime);
        return c != 0 ? c : Long.compare(mlEndTime, other.mlEndTime);
    }

    @Override
    public String toString() {
        return "TimeActivityModel{" + mlStartTime + "-" + mlEndTime + ", type=" + miSporttype + ", avgHr=" + miAvgHr
                + ", steps=" + miTotalSteps + " (walk " + miTotalWSteps + ", run " + miTotalRSteps + "), calories="
                + mfTotalCalories + ", distance=" + mfTotalDistance + ", sleep=" + mfTotalSleepTime
                + ", skinTemperature=" + mfAvgSkinTemperature + "}";
    }
}
