/*
 * Stand-in for the Cling wristband SDK (not served here): the band and its cloud account, held in
 * memory. ClingSdk talks to it. A run or a test gives it what the band measured (minute data, day
 * totals, activities, health indexes) and reads back what the app wrote to it (profile, level,
 * configuration, notifications, reminders, language) and what the phone sent it (calls, SMS).
 * Times are epoch seconds.
 */
package com.tortavia.clingsdk;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.model.ClingCallSmsModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.tortavia.clingsdk.model.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SimulatedBand {

    /** the band's Bluetooth address; a scan finds it there */
    public static final String ADDRESS = "C0:11:00:00:00:17";
    /** the device type the band answers to (ClingSdk.setClingDeviceType) */
    static final int DEVICE_TYPE = 17;

    /** a cloud account */
    static final class Account {
        String password;
        UserProfile profile;
        int level;
    }

    static PERIPHERAL_DEVICE_INFO_CONTEXT info;
    static boolean inRange;
    static boolean diskFull;
    static String latestFirmware;
    /** the account the band is registered to, or null */
    static String boundAccount;
    static final Map<String, Account> accounts = new HashMap<>();

    static final TreeMap<Long, MinuteData> minutes = new TreeMap<>();
    static final TreeMap<Long, DayTotalDataModel> dayTotals = new TreeMap<>();
    static final TreeSet<TimeActivityModel> activities = new TreeSet<>();
    static final TreeMap<Long, HealthIndexModel> healthIndexes = new TreeMap<>();
    /** the last minute a sync has handed over */
    static long syncedUpTo;

    static DeviceConfiguration configuration;
    static DeviceNotification notification;
    static int language;
    static final List<PERIPHERAL_USER_REMINDER_CONTEXT> reminders = new ArrayList<>();
    static final List<ClingCallSmsModel> shown = new ArrayList<>();
    static int ringTimes;

    static {
        reset();
    }

    private SimulatedBand() {
    }

    /**
     * A new band in range, not registered, empty, firmware 1.0 with nothing newer; no accounts.
     * Does not touch ClingSdk's session (sign-in, connection).
     */
    public static synchronized void reset() {
        info = new PERIPHERAL_DEVICE_INFO_CONTEXT();
        info.clingId = "CLING-0017";
        info.softwareVersion = "1.0";
        info.modelNumber = "W17";
        info.touchVersion = "1.0";
        inRange = true;
        diskFull = false;
        latestFirmware = "1.0";
        boundAccount = null;
        accounts.clear();
        minutes.clear();
        dayTotals.clear();
        activities.clear();
        healthIndexes.clear();
        syncedUpTo = Long.MIN_VALUE;
        configuration = null;
        notification = null;
        language = -1;
        reminders.clear();
        shown.clear();
        ringTimes = 0;
    }

    // ---- what the band measured ----

    /** one record per minute; a later record for the same minute replaces the earlier one */
    public static synchronized void addMinuteData(MinuteData... data) {
        for (MinuteData d : data) {
            minutes.put(d.minuteTimeStamp, d);
        }
    }

    /** one total per day (keyed by mDayBeginTime) */
    public static synchronized void addDayTotal(DayTotalDataModel... days) {
        for (DayTotalDataModel d : days) {
            dayTotals.put(d.mDayBeginTime, d);
        }
    }

    public static synchronized void addActivity(TimeActivityModel... list) {
        Collections.addAll(activities, list);
    }

    /** one index per day; the day is the one mlTimestamp falls in */
    public static synchronized void addHealthIndex(HealthIndexModel... list) {
        for (HealthIndexModel h : list) {
            healthIndexes.put(h.mlTimestamp, h);
        }
    }

    // ---- the band itself ----

    /** the band comes into (true) or goes out of (false) Bluetooth range; it connects or drops */
    public static void setInRange(boolean on) {
        synchronized (SimulatedBand.class) {
            inRange = on;
        }
        if (on) {
            ClingSdk.connectIfBound();
        } else {
            ClingSdk.disconnect();
        }
    }

    /** the version on the band and the newest one the cloud offers, e.g. "1.0" and "1.1" */
    public static synchronized void setFirmware(String onBand, String latest) {
        info.softwareVersion = onBand;
        latestFirmware = latest;
    }

    /** no room on the band for a new firmware until the app formats its disk */
    public static synchronized void setDiskFull(boolean full) {
        diskFull = full;
    }

    /** the wearer asks for help on the band */
    public static void pressSos() {
        ClingSdk.sos();
    }

    // ---- what the app wrote to it ----

    public static synchronized UserProfile getUserProfile(String email) {
        Account a = accounts.get(email);
        return a == null ? null : a.profile;
    }

    public static synchronized int getHealthLevel(String email) {
        Account a = accounts.get(email);
        return a == null ? 0 : a.level;
    }

    /** the account the band is registered to, or null */
    public static synchronized String getBoundAccount() {
        return boundAccount;
    }

    public static synchronized DeviceConfiguration getConfiguration() {
        return configuration;
    }

    public static synchronized DeviceNotification getNotification() {
        return notification;
    }

    /** as set by ClingSdk.setPeripheralLanguage; -1 never set */
    public static synchronized int getLanguage() {
        return language;
    }

    public static synchronized List<PERIPHERAL_USER_REMINDER_CONTEXT> getReminders() {
        return new ArrayList<>(reminders);
    }

    public static synchronized String getSoftwareVersion() {
        return info.softwareVersion;
    }

    // ---- what the phone sent it ----

    /** the calls and messages the band has shown, oldest first */
    public static synchronized List<ClingCallSmsModel> getShown() {
        return new ArrayList<>(shown);
    }

    /** how many times the band vibrates for the ringing phone; 0 when no call rings */
    public static synchronized int getRingTimes() {
        return ringTimes;
    }

    /** the phone side hands the band a call or a message */
    public static synchronized void show(ClingCallSmsModel model) {
        shown.add(model);
    }

    /** the phone rings */
    public static synchronized void ring(int times) {
        ringTimes = times;
    }

    /** the call was answered or has ended */
    public static synchronized void stopRinging() {
        ringTimes = 0;
    }

    static Account newAccount(String email, String password, UserProfile profile) {
        Account a = new Account();
        a.password = password;
        if (profile == null) {
            // a fresh cloud profile: the band's defaults until the app updates it
            profile = new UserProfile();
            profile.mBirthday = "1990-01-01";
            profile.mMemberHight = 170;
            profile.mMemberWeight = 60;
            profile.mStepLength = 70;
            profile.mCareer = "";
            profile.mIndustry = "";
        }
        profile.mMemberEmail = email;
        profile.mMemberId = accounts.size() + 1;
        a.profile = profile;
        accounts.put(email, a);
        return a;
    }
}
