/*
 * Stand-in for the Cling wristband SDK (not served here): the band's settings. Flags are 0 or 1.
 */
package com.tortavia.clingsdk.model;

public class DeviceConfiguration {

    public int bActFlipWristEn;
    public int bActHoldEn;
    public int nActHoldInterval;
    public int bActTapEn;
    public int nActTaptimes;
    public int nScreenOffNormal;
    public int nScreenOffHR;
    public int bNavShakeWrist;
    public int bNavTapEn;
    public int nNavTapTimes;
    public int bStreamingEnOnFG;
    public int hrDayInterval;
    public int hrNightInterval;
    public int tempDayInterval;
    public int tempNightInterval;
    public int bIdleAlertEn;
    public int idleAlertInterval;
    public int idleAlertHourStart;
    public int idleAlertHourEnd;
    public int nSleepSensitivity;
    public int nStepSensitivity;
    public int bWeekendAlarmDisabled;
    public String sDeviceLanguage;
    public int language;
    public int nVocSampleRate;
    public int nAlcoholSensitivity;
}
