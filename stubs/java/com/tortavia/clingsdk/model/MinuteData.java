/*
 * Stand-in for the Cling wristband SDK (not served here): what the band measured in one minute.
 */
package com.tortavia.clingsdk.model;

public class MinuteData {

    /** the minute's start, epoch seconds */
    public long minuteTimeStamp;
    public int wSteps;
    public int rSteps;
    public float calories;
    public int heartRate;
    public float skinTemperature;
    public int sleepState;
    public int sleepSecond;

    @Override
    public String toString() {
        return "MinuteData{" + minuteTimeStamp + ", walk=" + wSteps + ", run=" + rSteps + ", calories=" + calories
                + ", heartRate=" + heartRate + ", skinTemperature=" + skinTemperature + ", sleepState="
                + sleepState + ", sleepSecond=" + sleepSecond + "}";
    }
}
