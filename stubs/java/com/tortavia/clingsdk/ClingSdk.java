/*
 * Stand-in for the Cling wristband SDK (not served here): the SDK's calls, answered by the
 * simulated band and cloud account in SimulatedBand. Every listener is called on the main thread,
 * after the call returns. Times are epoch seconds.
 */
package com.tortavia.clingsdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.c.ClingLog;
import com.tortavia.clingsdk.c.ClingUtils2;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.listener.OnSdkReadyListener;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.tortavia.clingsdk.model.UserProfile;
import com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;

public final class ClingSdk {

    private static final int ERROR_ACCOUNT = 1;
    private static final int ERROR_NOT_SIGNED_IN = 2;
    private static final int ERROR_DEVICE = 3;
    private static final long FIRMWARE_BYTES = 256 * 1024;

    private static OnBleListener.OnBleDataListener bleDataListener;
    private static OnBleListener.OnDeviceConnectedListener connectListener;
    private static boolean started;
    private static boolean connected;
    /** the signed-in account's e-mail, or null */
    private static String account;
    private static int deviceType;
    /** a scan answers only while it is the newest one and not stopped */
    private static int scanNumber;

    private ClingSdk() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void succeed(final OnNetworkListener l, final Object result) {
        post(() -> l.onSucceeded(result, null));
    }

    private static void fail(final OnNetworkListener l, final int code, final String message) {
        post(() -> l.onFailed(code, message));
    }

    private static SimulatedBand.Account signedIn() {
        return account == null ? null : SimulatedBand.accounts.get(account);
    }

    // ---- the SDK ----

    public static void init(Context context, String appKey, String appSecret, final OnSdkReadyListener listener) {
        ClingUtils2.setContext(context);
        post(listener::onClingSdkReady);
    }

    /** starts the phone-side service that passes calls and messages to the band */
    public static void start(Context context) {
        started = true;
        context.startService(new Intent(context, ClingSystemBroadcastService.class));
        connectIfBound();
    }

    public static void stop(Context context) {
        started = false;
        connected = false;
        scanNumber++;
        context.stopService(new Intent(context, ClingSystemBroadcastService.class));
    }

    /** nothing to do for the simulated band */
    public static void onResume(Activity activity) {
    }

    /** nothing to do for the simulated band */
    public static void onPause(Activity activity) {
    }

    public static void enableDebugMode(boolean on) {
        ClingLog.setEnabled(on);
    }

    public static void setBleDataListener(OnBleListener.OnBleDataListener listener) {
        bleDataListener = listener;
    }

    public static void setDeviceConnectListener(OnBleListener.OnDeviceConnectedListener listener) {
        connectListener = listener;
    }

    // ---- the cloud account ----

    /** an account the simulated cloud has not seen is taken as one made elsewhere, and kept */
    public static void signIn(String email, String password, OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                fail(listener, ERROR_ACCOUNT, "Invalid username or password");
                return;
            }
            SimulatedBand.Account a = SimulatedBand.accounts.get(email);
            if (a == null) {
                a = SimulatedBand.newAccount(email, password, null);
            } else if (!a.password.equals(password)) {
                fail(listener, ERROR_ACCOUNT, "Invalid username or password");
                return;
            }
            account = email;
            succeed(listener, a.profile);
        }
        connectIfBound();
    }

    /** profile: the new account's profile, or null for the cloud's defaults */
    public static void signUp(String email, String password, UserProfile profile, OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                fail(listener, ERROR_ACCOUNT, "Invalid username or password");
            } else if (SimulatedBand.accounts.containsKey(email)) {
                fail(listener, ERROR_ACCOUNT, "Username Already Exists");
            } else {
                succeed(listener, SimulatedBand.newAccount(email, password, profile).profile);
            }
        }
    }

    public static boolean isAccountBondWithCling() {
        synchronized (SimulatedBand.class) {
            return account != null && account.equals(SimulatedBand.boundAccount);
        }
    }

    /** the registered band's id, or null when the account has none */
    public static String getBondClingDeviceName() {
        return isAccountBondWithCling() ? SimulatedBand.info.clingId : null;
    }

    /** answers the account's UserProfile */
    public static void requestUserProfile(OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.Account a = signedIn();
            if (a == null) {
                fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
            } else {
                succeed(listener, a.profile);
            }
        }
    }

    public static void updateUserProfile(UserProfile profile, OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.Account a = signedIn();
            if (a == null) {
                fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
            } else {
                a.profile = profile;
                succeed(listener, profile);
            }
        }
    }

    /** the account's challenge level, 0 to 3 */
    public static int getHealthLevel() {
        synchronized (SimulatedBand.class) {
            SimulatedBand.Account a = signedIn();
            return a == null ? 0 : a.level;
        }
    }

    public static void requestChangeHealthLevel(int level, OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.Account a = signedIn();
            if (a == null) {
                fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
            } else {
                a.level = level;
                succeed(listener, level);
            }
        }
    }

    /**
     * The daily goals for a challenge level (0 to 3), a gender (0 male, 1 female) and an age: more
     * steps and calories and a lower resting heart rate the higher the level; more sleep for the
     * young, less for the old.
     */
    public static DailyGoalModel getDayGoal(int level, int gender, int age) {
        DailyGoalModel goal = new DailyGoalModel();
        goal.stepsgoal = 6000 + 2000 * level - (age >= 60 ? 1000 : 0);
        goal.caloriesgoal = (gender == 1 ? 1400 : 1700) + 150 * level;
        goal.sleepgoal = (age < 18 ? 9 : age >= 65 ? 7 : 8) * 3600;
        goal.restHrGoal = 72 - 2 * level;
        goal.time = 30 + 15 * level;
        return goal;
    }

    /**
     * The health assessment's score from 0 to 100: each answer is the index of the option chosen,
     * the first option the healthiest; every step down an option costs 5 points.
     */
    public static int getHealthEvalutionScore(ArrayList<Integer> answers, int gender) {
        int lost = 0;
        for (Integer answer : answers) {
            lost += 5 * answer;
        }
        return Math.max(0, 100 - lost);
    }

    // ---- finding, registering and connecting the band ----

    public static void setClingDeviceType(int type) {
        deviceType = type;
    }

    /** answers once with the bands in range (an ArrayList of BluetoothDeviceInfo, maybe empty) */
    public static void startScan(int timeoutMs, final OnBleListener.OnScanDeviceListener listener) {
        final int number = ++scanNumber;
        post(() -> {
            if (number != scanNumber) {
                return;
            }
            ArrayList<BluetoothDeviceInfo> found = new ArrayList<>();
            boolean inRange;
            synchronized (SimulatedBand.class) {
                inRange = SimulatedBand.inRange;
            }
            if (inRange && (deviceType == 0 || deviceType == SimulatedBand.DEVICE_TYPE)) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedBand.ADDRESS);
                found.add(new BluetoothDeviceInfo(device));
            }
            listener.onBleScanUpdated(found);
        });
    }

    public static void stopScan() {
        scanNumber++;
    }

    /** registers the band to the signed-in account and connects to it */
    public static void registerDevice(BluetoothDevice device, final OnBleListener.OnRegisterDeviceListener listener) {
        synchronized (SimulatedBand.class) {
            final String error;
            if (account == null) {
                error = "Not signed in";
            } else if (device == null || !SimulatedBand.ADDRESS.equals(device.getAddress()) || !SimulatedBand.inRange) {
                error = "Device not found";
            } else if (SimulatedBand.boundAccount != null && !account.equals(SimulatedBand.boundAccount)) {
                error = "Device registered to another account";
            } else {
                error = null;
                SimulatedBand.boundAccount = account;
                SimulatedBand.info.bondEpoch = System.currentTimeMillis() / 1000;
            }
            if (error != null) {
                post(() -> listener.onRegisterDeviceFailed(ERROR_DEVICE, error));
                return;
            }
            post(listener::onRegisterDeviceSucceed);
        }
        connectIfBound();
    }

    public static void deregisterDevice(final OnBleListener.OnDeregisterDeviceListener listener) {
        synchronized (SimulatedBand.class) {
            if (!isAccountBondWithCling()) {
                post(() -> listener.onDeregisterDeviceFailed(ERROR_DEVICE, "No device registered"));
                return;
            }
            SimulatedBand.boundAccount = null;
            SimulatedBand.info.bondEpoch = 0;
        }
        disconnect();
        post(listener::onDeregisterDeviceSucceed);
    }

    /** connects once the SDK is started, the account signed in and its band in range */
    static void connectIfBound() {
        final PERIPHERAL_DEVICE_INFO_CONTEXT info;
        synchronized (SimulatedBand.class) {
            if (connected || !started || !SimulatedBand.inRange || !isAccountBondWithCling()) {
                return;
            }
            connected = true;
            info = copyInfo();
        }
        final OnBleListener.OnDeviceConnectedListener l = connectListener;
        if (l != null) {
            post(() -> {
                l.onDeviceConnected();
                l.onDeviceInfoReceived(info);
            });
        }
    }

    static void disconnect() {
        synchronized (SimulatedBand.class) {
            if (!connected) {
                return;
            }
            connected = false;
        }
        final OnBleListener.OnDeviceConnectedListener l = connectListener;
        if (l != null) {
            post(l::onDeviceDisconnected);
        }
    }

    static void sos() {
        final OnBleListener.OnBleDataListener l = bleDataListener;
        if (connected && l != null) {
            post(l::onGotSosMessage);
        }
    }

    private static PERIPHERAL_DEVICE_INFO_CONTEXT copyInfo() {
        PERIPHERAL_DEVICE_INFO_CONTEXT from = SimulatedBand.info;
        PERIPHERAL_DEVICE_INFO_CONTEXT info = new PERIPHERAL_DEVICE_INFO_CONTEXT();
        info.clingId = from.clingId;
        info.softwareVersion = from.softwareVersion;
        info.modelNumber = from.modelNumber;
        info.touchVersion = from.touchVersion;
        info.bondEpoch = from.bondEpoch;
        return info;
    }

    // ---- the band's data ----

    /**
     * Syncs with the connected band: progress, each minute the band has not handed over before,
     * today's totals, then done. Nothing happens while no band is connected.
     */
    public static void loadDeviceData() {
        final OnBleListener.OnBleDataListener l = bleDataListener;
        final ArrayList<MinuteData> fresh;
        final DayTotalDataModel today;
        synchronized (SimulatedBand.class) {
            if (!connected || l == null) {
                return;
            }
            fresh = new ArrayList<>(SimulatedBand.minutes.tailMap(SimulatedBand.syncedUpTo, false).values());
            if (!fresh.isEmpty()) {
                SimulatedBand.syncedUpTo = fresh.get(fresh.size() - 1).minuteTimeStamp;
            }
            today = SimulatedBand.dayTotals.get(dayStart(System.currentTimeMillis() / 1000));
        }
        post(() -> {
            l.onDataSyncingProgress(0f);
            for (MinuteData m : fresh) {
                l.onDataSyncingMinuteData(m);
            }
            l.onDataSyncingProgress(0.5f);
            if (today != null) {
                l.onGetDayTotalData(today);
            }
            l.onDataSyncingProgress(1f);
            l.onDataSyncedFromDevice();
        });
    }

    /** the connected band tells its device info again */
    public static void loadDeviceInfo() {
        final PERIPHERAL_DEVICE_INFO_CONTEXT info;
        synchronized (SimulatedBand.class) {
            if (!connected) {
                return;
            }
            info = copyInfo();
        }
        final OnBleListener.OnDeviceConnectedListener l = connectListener;
        if (l != null) {
            post(() -> l.onDeviceInfoReceived(info));
        }
    }

    /** clears the connected band's storage, which makes room for a firmware */
    public static void formatDisk() {
        synchronized (SimulatedBand.class) {
            if (connected) {
                SimulatedBand.diskFull = false;
            }
        }
    }

    /** answers the newest firmware version the cloud offers for the account's band (a String such as "1.1") */
    public static void requestFirmwareUpgradeInfo(OnNetworkListener listener) {
        synchronized (SimulatedBand.class) {
            if (account == null) {
                fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
            } else if (!account.equals(SimulatedBand.boundAccount)) {
                fail(listener, ERROR_DEVICE, "No device");
            } else {
                succeed(listener, SimulatedBand.latestFirmware);
            }
        }
    }

    /** true when firmwareVersion is a higher dotted number than deviceVersion */
    public static boolean isNewFirmwareAvailable(String deviceVersion, String firmwareVersion) {
        try {
            String[] d = deviceVersion.trim().split("\\.");
            String[] f = firmwareVersion.trim().split("\\.");
            for (int i = 0; i < Math.max(d.length, f.length); i++) {
                int dv = i < d.length ? Integer.parseInt(d[i]) : 0;
                int fv = i < f.length ? Integer.parseInt(f[i]) : 0;
                if (dv != fv) {
                    return fv > dv;
                }
            }
        } catch (RuntimeException notAVersion) {
            // a null or non-numeric version ("Unknown") offers no upgrade
        }
        return false;
    }

    /** downloads the newest firmware and puts it on the connected band */
    public static void upgradeFirmware(final OnBleListener.OnUpgradeFirmwareListener l) {
        synchronized (SimulatedBand.class) {
            if (account == null) {
                post(() -> l.onFirmwareDownloadFailed(ERROR_NOT_SIGNED_IN, "Not signed in"));
                return;
            }
            if (connected && SimulatedBand.diskFull) {
                post(l::onFirmwareSpaceNotEnough);
                return;
            }
            post(() -> {
                l.onFirmwareDownloadProgress(FIRMWARE_BYTES / 2);
                l.onFirmwareDownloadProgress(FIRMWARE_BYTES);
                l.onFirmwareDownloadSucceeded();
            });
            if (!connected) {
                post(() -> l.onFirmwareUpgradeFailed(ERROR_DEVICE, "Device not connected"));
                return;
            }
            SimulatedBand.info.softwareVersion = SimulatedBand.latestFirmware;
        }
        post(() -> {
            for (int i = 0; i <= 4; i++) {
                l.onFirmwareUpgradeProgress(i / 4.0);
            }
            l.onFirmwareUpgradeSucceeded();
        });
    }

    public static void setPeripheralLanguage(int language) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.language = language;
        }
    }

    public static void setPerpheralConfiguration(DeviceConfiguration configuration) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.configuration = configuration;
        }
    }

    public static void setPeripheralNotification(DeviceNotification notification) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.notification = notification;
        }
    }

    public static void clearPeripheralReminderInfo() {
        synchronized (SimulatedBand.class) {
            SimulatedBand.reminders.clear();
        }
    }

    public static void addPerpheralReminderInfo(PERIPHERAL_USER_REMINDER_CONTEXT reminder) {
        synchronized (SimulatedBand.class) {
            SimulatedBand.reminders.add(reminder);
        }
    }

    /** fetches the day totals from the cloud; answers them (a TreeSet of DayTotalDataModel) */
    public static void requestDayTotalData(long startTime, long endTime, OnNetworkListener listener) {
        if (account == null) {
            fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
        } else {
            succeed(listener, getDayTotalList(startTime, endTime));
        }
    }

    /** the days that begin from startTime to endTime, both included */
    public static TreeSet<DayTotalDataModel> getDayTotalList(long startTime, long endTime) {
        synchronized (SimulatedBand.class) {
            return new TreeSet<>(SimulatedBand.dayTotals.subMap(startTime, true, endTime, true).values());
        }
    }

    /** fetches minute data from the cloud; answers it (an ArrayList of MinuteData) */
    public static void requestMinuteData(long startTime, long endTime, OnNetworkListener listener) {
        if (account == null) {
            fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
        } else {
            succeed(listener, getMinuteData(startTime, endTime));
        }
    }

    /** the minutes from startTime to endTime, both included, in time order */
    public static ArrayList<MinuteData> getMinuteData(long startTime, long endTime) {
        synchronized (SimulatedBand.class) {
            return new ArrayList<>(SimulatedBand.minutes.subMap(startTime, true, endTime, true).values());
        }
    }

    /** fetches activities from the cloud; answers them (a TreeSet of TimeActivityModel) */
    public static void requestSportBubble(long startTime, long endTime, OnNetworkListener listener) {
        if (account == null) {
            fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
        } else {
            succeed(listener, getSportBubble(startTime, endTime));
        }
    }

    /** the activities that start from startTime to endTime, both included */
    public static TreeSet<TimeActivityModel> getSportBubble(long startTime, long endTime) {
        TreeSet<TimeActivityModel> set = new TreeSet<>();
        synchronized (SimulatedBand.class) {
            for (TimeActivityModel t : SimulatedBand.activities) {
                if (t.mlStartTime >= startTime && t.mlStartTime <= endTime) {
                    set.add(t);
                }
            }
        }
        return set;
    }

    /**
     * Fetches the health indexes of dayCount days (at least one) that end with endTime's day;
     * answers them (an ArrayList of HealthIndexListModel), or null when the cloud has none for
     * those days (the app reads null as the end of the history).
     */
    public static void requestHealthIndexList(long endTime, int dayCount, OnNetworkListener listener) {
        if (account == null) {
            fail(listener, ERROR_NOT_SIGNED_IN, "Not signed in");
        } else {
            long start = dayStart(endTime) - (Math.max(dayCount, 1) - 1) * 86400L;
            ArrayList<HealthIndexListModel> list = getHealthIndexList(start, endTime);
            succeed(listener, list.isEmpty() ? null : list);
        }
    }

    /** the health indexes of the days from startTime's day to endTime */
    public static ArrayList<HealthIndexListModel> getHealthIndexList(long startTime, long endTime) {
        ArrayList<HealthIndexListModel> list = new ArrayList<>();
        synchronized (SimulatedBand.class) {
            for (HealthIndexModel h : SimulatedBand.healthIndexes.subMap(dayStart(startTime), true, endTime, true).values()) {
                HealthIndexListModel item = new HealthIndexListModel();
                item.mlTimestamp = h.mlTimestamp;
                item.mnHealthIndex = h.mnHealthIndex;
                item.mnLevel = h.mnLevel;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The health index of dayTime's day, or null. notToday: whether that day is over; the simulated
     * band keeps one index per day either way.
     */
    public static HealthIndexModel getHealthIndexModel(long dayTime, boolean notToday) {
        long start = dayStart(dayTime);
        synchronized (SimulatedBand.class) {
            java.util.Map.Entry<Long, HealthIndexModel> e = SimulatedBand.healthIndexes.ceilingEntry(start);
            return e != null && e.getKey() < start + 86400 ? e.getValue() : null;
        }
    }

    /** the local start of the day, epoch seconds */
    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
}
