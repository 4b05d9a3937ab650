/*
 * Wraps the wristband SDK in a lazily created singleton whose constructor initialises the SDK,
 * registers its data and connection listeners, and seeds a default daily goal, device
 * configuration and smart-reminder settings into the persisted UserData. When the SDK reports
 * ready, it signs in with the stored band credentials, then requests the user profile, uploads
 * local profile values and derives a day goal from level, gender and birth year. Device events
 * update the shared connection flags and are relayed to the app as package-restricted broadcasts.
 * Receiving device info pushes language, configuration, notifications and alarms to the band. A
 * finished sync starts SyncDataService and broadcasts today's totals.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.listener.OnSdkReadyListener;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;
import com.tortavia.clingsdk.model.DeviceNotification;
import com.tortavia.clingsdk.model.UserProfile;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.utils.DateUtils;
import com.midazo.midazo.wristStrap.bean.ClockRemind;
import com.midazo.midazo.wristStrap.bean.SmartRemind;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ChangeLevelCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.DeregisterDeviceCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareUpgradeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SportBubbleCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.WristbandConnectCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.WristbandDevicesCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.WristbandLoginCallBack;
import com.midazo.midazo.wristStrap.utils.GsonUtil;
import com.midazo.midazo.wristStrap.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/***
 * 漫迹 工具类 <br>
 *
 */
public class ClingUtils {
    public static final String TAG = "ClingUtils";
    /**
     * Wall-clock milliseconds of the last completed device sync, set in onDataSyncedFromDevice;
     * static, so it can be read without the instance.
     */
    public static long syncTime;
    /**
     * Instance copy of the ready state, set together with mbClingSdkReady when the SDK reports
     * ready; onFailed clears only the static flag.
     */
    public boolean isClingSdkReady = false;
    /**
     * Set true on connect, on device info and on sync completion, and false on disconnect;
     * setClockRamind and initClingConfigs do nothing while it is false.
     */
    public boolean isConnectSuccess = false;


    /**
     * Created by the first getInstance call; its constructor runs init, so the SDK is initialised
     * when the instance is first requested.
     */
    private static ClingUtils single;
    public static final String CLING_KEY = "YOUR_CLING_KEY";
    public static final String CLING_SECRET = "YOUR_CLING_SECRET";

    /**
     * Gates startScan, registerDevice_ and deregisterDevice, which skip their SDK calls while it
     * is false; set by the ready listener and cleared on its failure.
     */
    public static boolean mbClingSdkReady = false;
    /**
     * Action of every broadcast from sendClingBroadcast; receivers read the event name from the
     * "name" extra and its payload from the "value" extra.
     */
    public static final String ClingBroadcastKey = "ClingBroadcastKey";
    /**
     * Last device info received from the band; the same object is also copied to
     * BMApplication.device_info and persisted there.
     */
    private static PERIPHERAL_DEVICE_INFO_CONTEXT mDeviceInfo = null;
    /**
     * Whether the account has a bound band: set true on connect and on device info, and replaced
     * by the SDK's answer after each sign-in.
     */
    public static boolean isBondWithCling = false;

    /**
     * Callback slots filled by setters or by methods that take a callback; loginCallBack and
     * devicesCallBack are null-checked before use inside SDK listeners, so a screen may leave them
     * unset.
     */
    private ChangeLevelCallBack changeLevelCallBack;
    private DeregisterDeviceCallBack deregisterCallBack;
    private WristbandLoginCallBack loginCallBack;
    private WristbandDevicesCallBack devicesCallBack;
    private WristbandConnectCallBack connectCallBack;
    private HealthIndexCallBack healthIndexCallBack;
    private HealthIndexDetailCallBack healthIndexDetailCallBack;
    private ParamsTotalSumCallBack dataTotalCallBack;
    private MinuteDataCallBack minuteDataCallBack;
    private FirmwareUpgradeCallBack firmwareUpgradeCallBack;
    private SportBubbleCallBack sportBubbleCallBack;

    /**
     * Sync listener registered in init; it turns SDK sync events into progress and completion
     * broadcasts.
     */
    private OnBleListener.OnBleDataListener mBleDataListener = new OnBleListener.OnBleDataListener() {
        /**
         * 收到sos
         */
        @Override
        public void onGotSosMessage() {
            Log.e("ClingUtils", "received sos message");

            System.out.println("base--同步数据回调--->onGotSosMessage");
        }

        /**
         * 同步数据，同步进度
         */
        @Override
        public void onDataSyncingProgress(Object m) {
            Log.e("ClingUtils", "onDataSyncingProgress " + m.toString());
            System.out.println("base--同步数据回调--->onDataSyncingProgress------->" + m.toString());
            // The cast unboxes the payload, so the SDK is expected to send a Float here; the value
            // goes out twice, as a float extra on the SyncStatus action and as text on
            // ClingBroadcastKey.
            float progress = (float) m;
            Log.e("ClingListener", "onDataSyncingProgress,数据同步进度" + progress);
            //发送同步进度的广播
            sendBroadcast(progress);
            sendClingBroadcast("onDataSyncingProgress", progress + "");
        }

        @Override
        public void onDataSyncedFromDevice() {
            Log.e("ClingUtils", "data synced");
            System.out.println("base--同步数据回调--->onDataSyncedFromDevice");
            Log.e("ClingListener", "onDataSyncedFromDevice,设备数据同步开始");
            // A finished sync implies a live link, so the connection flag is set and broadcast
            // before progress is forced to 1.0f, which lets progress receivers end at full.
            isConnectSuccess = true;

            syncTime = System.currentTimeMillis();
            sendBroadcast(isConnectSuccess);
            //发送同步完成的广播(进度条读完)
            sendBroadcast(1.0f);

            // After completion, SyncDataService is started and dayTotalList broadcasts today's
            // totals read back from the SDK.
            Intent intent = new Intent(BMApplication.getInstance(), SyncDataService.class);
            BMApplication.getInstance().startService(intent);
            dayTotalList();

        }

        /**
         * 分钟数据同步
         */
        @Override
        public void onDataSyncingMinuteData(Object m) {
            System.out.println("base--同步数据回调--->onDataSyncingMinuteData------->" + m.toString());
            if (m != null) {
                Log.e("ClingUtils", "onDataSyncingMinuteData is: " + m.toString());
                Log.e("ClingListener", "onDataSyncingMinuteData,分钟数据同步");
                Log.e("ClingListener--参数", "onDataSyncingMinuteData--参数" + m.toString());

            }
        }

        // Day totals arriving through this callback are only logged; the app receives totals
        // through dayTotalList instead.
        @Override
        public void onGetDayTotalData(DayTotalDataModel dayTotalDataModel) {
            Log.e("ClingListener--参数", "onGetDayTotalData--参数" + dayTotalDataModel.toString());
            System.out.println("base--同步数据回调--->onGetDayTotalData------->" + dayTotalDataModel.toString());
        }
    };

    /**
     * Connection listener registered in init; each state change is published both on
     * ClingBroadcastKey and on the ConnectStatus action.
     */
    private OnBleListener.OnDeviceConnectedListener mDeviceConnectedListener = new OnBleListener.OnDeviceConnectedListener() {
        @Override
        public void onDeviceConnected() {
            Log.i(TAG, "onDeviceConnected()");
            Log.e("ClingListener", "onDeviceConnected,设备连接成功");
            isConnectSuccess = true;
            isBondWithCling = true;
            sendClingBroadcast("onDeviceConnected", "");
            sendBroadcast(isConnectSuccess);
        }

        @Override
        public void onDeviceDisconnected() {
            Log.i(TAG, "onDeviceDisconnected()");
            Log.e("ClingListener", "onDeviceDisconnected,设备连接断开");
            isConnectSuccess = false;
            sendClingBroadcast("onDeviceDisconnected", "");
            sendBroadcast(isConnectSuccess);
        }

        @Override
        public void onDeviceInfoReceived(Object obj) {
            // A null payload is ignored entirely, leaving flags and stored info unchanged.
            if (obj != null) {
                mDeviceInfo = (PERIPHERAL_DEVICE_INFO_CONTEXT) obj;
                Log.e(TAG, "onDeviceInfoReceived: " + mDeviceInfo.softwareVersion);
                Log.e("ClingListener", "onDeviceInfoReceived,接收到设备信息");
                Log.e("ClingListener--参数", "onDeviceInfoReceived--参数" + mDeviceInfo.toString());
                isConnectSuccess = true;
                isBondWithCling = true;
                sendBroadcast(isConnectSuccess);
                // initClingConfigs returns without sending anything unless isConnectSuccess is
                // true, so it must run after the flag is set above.
                initClingConfigs();
                BMApplication.device_info=mDeviceInfo;
                BMApplication.writeDeviceInfo(mDeviceInfo);

                // The broadcast goes out after the info is stored and persisted, so a receiver
                // reading BMApplication.device_info sees the new device.
                sendClingBroadcast("onDeviceInfoReceived", "");
            }
        }
    };

    /**
     * Readiness listener passed to ClingSdk.init; readiness starts the chain sign-in, then profile
     * request, then day goal.
     */
    private OnSdkReadyListener onSdkReadyListener = new OnSdkReadyListener() {
        @Override
        public void onClingSdkReady() {
            Log.i(TAG, "onClingSdkReady()");
            mbClingSdkReady = true;
            isClingSdkReady = true;
            Log.e("ClingListener", "onClingSdkReady,初始化成功");
            requsetClingSignIn();

        }

        @Override
        public void onFailed(String s) {
            // Only the static flag is cleared, so startScan and the other gated methods stop
            // calling the SDK.
            mbClingSdkReady = false;
            Log.i(TAG, "onClingSdkReady onFailed() :" + s);
        }
    };
    /**
     * Handler for the profile request made after each successful sign-in.
     */
    private OnNetworkListener requestUserProfileListener = new OnNetworkListener() {
        @Override
        public void onSucceeded(Object o, Object o1) {
            Log.e("ClingListener", "onGetUserProfileSucceeded,获取用户配置成功");

            if (o != null) {
                // setUserProfile edits this same object through BMApplication.userProfile, so the
                // birthday and gender passed to obainDayGoal below are the local values wherever
                // those were valid.
                UserProfile mUserProfile = (UserProfile) o;
                BMApplication.userProfile=mUserProfile;
                setUserProfile();
                // The SDK's health level is written to UserData only when it differs from the
                // stored one; obainDayGoal reads the level from UserData, so this update runs
                // before it.
                int level = ClingSdk.getHealthLevel();

                UserData mUserData = BMApplication.getUserData();
                Log.e("挑战等级", "" + level);
                if (level != mUserData.level) {
                    mUserData.level = level;
                    BMApplication.writeUserData(mUserData);
                }
                obainDayGoal(mUserProfile.mBirthday, mUserProfile.mGender);


                Log.e("UserProfile_mBirthday", "" + mUserProfile.mBirthday);
                Log.e("UserProfile_mGender", mUserProfile.mGender + "");
                Log.e("UserProfile_Hight", mUserProfile.mMemberHight + "");
                Log.e("UserProfile_Weight", mUserProfile.mMemberWeight + "");
                Log.e("UserProfile_mStepLength", mUserProfile.mStepLength + "");
                Log.e("UserProfile_mCareer", mUserProfile.mCareer);
                Log.e("UserProfile_mIndustry", mUserProfile.mIndustry);
                Log.e("UserProfile_Email", mUserProfile.mMemberEmail);
                Log.e("UserProfile_mMemberId", mUserProfile.mMemberId + "");

            }
        }

        @Override
        public void onFailed(int i, String s) {
            // On failure nothing is stored and the day goal is left unchanged.
            Log.e("ClingListener", "onGetUserProfileFailed,获取用户配置失败");

            Log.e("ClingListener--参数", "onGetUserProfileFailed--" + s);

        }
    };

    /**
     * Private so instances come only from getInstance; init runs once per created instance.
     */
    private ClingUtils() {
        init();
    }

    /**
     * Broadcasts an SDK event to this app's receivers only, since setPackage restricts delivery to
     * the app's own package; connection events send an empty string as the value.
     */
    public void sendClingBroadcast(String action, String param) {
        Intent intent = new Intent(ClingBroadcastKey);
        intent.setPackage(BMApplication.getInstance().getPackageName());
        intent.putExtra("name", action);
        intent.putExtra("value", param);
        BMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Returns the single instance, creating it and initialising the SDK on first use.
     */
    public static ClingUtils getInstance() {
        if (null == single) {
            single = new ClingUtils();
        }
        return single;
    }

    /**
     * 扫描回调<br>
     */
    public void setDevicesCallBack(WristbandDevicesCallBack callBack) {
        this.devicesCallBack = callBack;
    }

    /**
     * 注册登录回调<br>
     */
    public void setLoginCallBack(WristbandLoginCallBack callBack) {
        this.loginCallBack = callBack;
    }

    public void setConnectCallBack(WristbandConnectCallBack callBack) {
        this.connectCallBack = callBack;
    }

    /**
     * Reads totals from the start of today until now; both bounds are divided by 1000, the same
     * conversion applied to currentTimeMillis, before being passed to the SDK.
     */
    private void dayTotalList() {
        long start_day = DateUtils.getTimesmorning() / 1000;
        long end_day = System.currentTimeMillis() / 1000;
        TreeSet<DayTotalDataModel> treeSet = ClingSdk.getDayTotalList(start_day, end_day);
        Intent intent = new Intent();
        intent.setAction("com.clingutils.dayTotalDataModel");
        intent.setPackage(BMApplication.getInstance().getPackageName());
        // Every model writes the same extra keys, so when the set holds several entries only the
        // last one iterated reaches the broadcast; an empty set still sends the intent, with no
        // extras.
        for (DayTotalDataModel dayTotalDataModel : treeSet) {
            System.out.println("base--mStepTotal--同步步数->" + dayTotalDataModel.mStepTotal);
            System.out.println("base--mSleepTotal--同步睡眠->" + dayTotalDataModel.mSleepTotal);
            intent.putExtra("mStepTotal", dayTotalDataModel.mStepTotal + "");
            intent.putExtra("mCaloriesTotal", dayTotalDataModel.mCaloriesTotal + "");
            intent.putExtra("mSleepTotal", dayTotalDataModel.mSleepTotal + "");
            intent.putExtra("mHeartRate", dayTotalDataModel.mHeartRate + "");
            intent.putExtra("mSkinTemperature", dayTotalDataModel.mSkinTemperature + "");
        }
        BMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Signs in only when stored user info has both a band email and password; otherwise nothing is
     * requested and loginCallBack is not called.
     */
    private void requsetClingSignIn() {
        UserInfo userInfo = BMApplication.getUserData().getmUserInfo();
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getClingemail())
                && !TextUtils.isEmpty(userInfo.getClingpwd())) {
            ClingSdk.signIn(userInfo.getClingemail(), userInfo.getClingpwd(), new OnNetworkListener() {
                @Override
                public void onSucceeded(Object o1, Object o2) {
                    Log.e("ClingListener", "onLoginSucceeded,手环登录成功");
                    // The SDK's bond status picks the callback code: 1 when a band is bound to the
                    // account, 0 when not.
                    isBondWithCling = ClingSdk.isAccountBondWithCling();
                    Log.e("ClingListener", "ClingSdk.isAccountBondWithCling()=是否绑定过手环==" + isBondWithCling);
                    if (isBondWithCling) {
                        // For a bound account the device record is rebuilt from the bound device
                        // name, with the Unknown string for the version fields and bondEpoch 0,
                        // replacing the info just loaded from storage.
                        BMApplication.device_info=BMApplication.getDeviceInfo();
                        PERIPHERAL_DEVICE_INFO_CONTEXT device_info = new PERIPHERAL_DEVICE_INFO_CONTEXT();
                        device_info.clingId = ClingSdk.getBondClingDeviceName();
                        device_info.softwareVersion = BMApplication.getInstance().getString(R.string.Unknown);
                        device_info.modelNumber = BMApplication.getInstance().getString(R.string.Unknown);
                        device_info.touchVersion = BMApplication.getInstance().getString(R.string.Unknown);
                        device_info.bondEpoch = 0;
                        BMApplication.device_info=device_info;
                        if (loginCallBack != null)
                            loginCallBack.OnSuccess(1);

                    } else {
                        if (loginCallBack != null)
                            loginCallBack.OnSuccess(0);
                    }
                    // The profile is requested in both branches, after loginCallBack has been told
                    // the bond state.
                    ClingSdk.requestUserProfile(requestUserProfileListener);
                }

                @Override
                public void onFailed(int i, String s) {
                    Log.e("ClingListener--参数", "onLoginFailed--参数" + s);
                    // The server message is compared exactly after trimming: that message maps to
                    // code 0, any other failure to code 1.
                    if (s.trim().equals("Username Already Exists")) {
                        Log.e("ClingListener", "onLoginFailed,注册失败，用户已存在");
                        if (loginCallBack != null)
                            loginCallBack.OnFailed(0);
                    } else {
                        Log.e("ClingListener", "onLoginFailed,手环登录失败");
                        if (loginCallBack != null)
                            loginCallBack.OnFailed(1);
                    }
                }
            });
        }
    }

    /**
     * Initialises the SDK with the ready listener, registers the data and connection listeners
     * before ClingSdk.start, then seeds local defaults that need no SDK response.
     */
    public void init() {

        ClingSdk.init(BMApplication.getInstance(), "YOUR_CLING_APP_KEY", "YOUR_CLING_APP_SECRET", onSdkReadyListener);
        ClingSdk.setBleDataListener(mBleDataListener);
        ClingSdk.setDeviceConnectListener(mDeviceConnectedListener);
        ClingSdk.enableDebugMode(true);
        ClingSdk.start(BMApplication.context);
        setDailyGoal();
        initDeviceConfig();
        initSmartRemind();

    }

    /**
     * 手环的参数初始化
     */
    private void initDeviceConfig() {
        // Defaults are written only when no configuration is stored, so a user's saved settings
        // survive later starts.
        UserData userData = BMApplication.getUserData();
        if (userData.deviceConfig == null) {
            userData.deviceConfig = getConfigDefault();
            BMApplication.writeUserData(userData);
        }
    }

    /**
     * Builds a new object on each call, so a caller may change it without touching the stored
     * configuration; it is stored only by initDeviceConfig when none exists.
     */
    public DeviceConfiguration getConfigDefault() {
        DeviceConfiguration deviceConfiguration = new DeviceConfiguration();
        deviceConfiguration.bActFlipWristEn = 0;
        deviceConfiguration.bActHoldEn = 1;
        deviceConfiguration.nActHoldInterval = 1;
        deviceConfiguration.bActTapEn = 0;
        deviceConfiguration.nActTaptimes = 0;
        deviceConfiguration.nScreenOffNormal = 5;
        deviceConfiguration.nScreenOffHR = 25;
        deviceConfiguration.bNavShakeWrist = 0;
        deviceConfiguration.bNavTapEn = 0;
        deviceConfiguration.nNavTapTimes = 0;
        deviceConfiguration.bStreamingEnOnFG = 0;
        deviceConfiguration.hrDayInterval = 15;
        deviceConfiguration.hrNightInterval = 30;
        deviceConfiguration.tempDayInterval = 15;
        deviceConfiguration.tempNightInterval = 30;
        deviceConfiguration.bIdleAlertEn = 0;
        deviceConfiguration.idleAlertInterval = 30;
        deviceConfiguration.idleAlertHourStart = 8;
        deviceConfiguration.idleAlertHourEnd = 20;
        deviceConfiguration.nSleepSensitivity = 1;
        deviceConfiguration.nStepSensitivity = 1;
        deviceConfiguration.bWeekendAlarmDisabled = 0;
        deviceConfiguration.sDeviceLanguage = "";
        deviceConfiguration.language = 0;
        deviceConfiguration.nVocSampleRate = 0;
        deviceConfiguration.nAlcoholSensitivity = 0;
        return deviceConfiguration;
    }


    /**
     * Same pattern as initDeviceConfig: defaults are stored only when no reminder settings exist
     * yet.
     */
    private void initSmartRemind() {
        UserData userData = BMApplication.getUserData();
        if (userData.cling_Remind == null) {
            userData.cling_Remind = getSmartRemindDefault();
            BMApplication.writeUserData(userData);
        }
    }

    /**
     * All three notification switches start at 0.
     */
    public SmartRemind getSmartRemindDefault() {
        SmartRemind smartRemind = new SmartRemind();
        smartRemind.setIncomingcall(0);
        smartRemind.setMissedcall(0);
        smartRemind.setSocial(0);
        return smartRemind;
    }

    /**
     * Stores a fixed default goal only when none is saved; obainDayGoal later replaces it with the
     * SDK's goal once the profile has been loaded.
     */
    private void setDailyGoal() {
        UserData userData = BMApplication.getUserData();
        if (userData.crrentModel == null) {
            DailyGoalModel defaultGoal = new DailyGoalModel();
            defaultGoal.caloriesgoal = 1600;
            defaultGoal.restHrGoal = 72;
            defaultGoal.sleepgoal = 28800;
            defaultGoal.stepsgoal = 9000;
            defaultGoal.time = 0;
            userData.crrentModel = defaultGoal;
            BMApplication.writeUserData(userData);
        }

    }

    /**
     * start to scan devices<br>
     */
    public void startScan() {
        // The device type is set only for an account with no bound band, and only once the SDK is
        // ready.
        if (mbClingSdkReady) {
            if (!ClingSdk.isAccountBondWithCling()) {
                ClingSdk.setClingDeviceType(17);
            }
        }
        if (mbClingSdkReady) {
            // Any running scan is stopped before a new one is started with a fresh listener.
            ClingSdk.stopScan();
            ClingSdk.startScan(600000, new OnBleListener.OnScanDeviceListener() {
                @Override
                public void onBleScanUpdated(Object obj) {
                    Log.i(TAG, "onBleScanUpdated()");
                    if (obj != null) {
                        // Each update carries the whole device list, which is passed on as is to
                        // devicesCallBack.
                        ArrayList<BluetoothDeviceInfo> devices = (ArrayList<BluetoothDeviceInfo>) obj;
                        if (devicesCallBack != null)
                            devicesCallBack.OnSuccess(devices);

                    }
                }
            });
        } else {
            Log.i(TAG, "Cling sdk not ready, please try again");
        }
    }

    /**
     * Calls the SDK without checking readiness, unlike startScan.
     */
    public void stopScan() {
        ClingSdk.stopScan();
    }

    public void login(String email, String pwd) {
    }


    /**
     * Stops scanning, then registers the device; both outcomes are only logged, and a successful
     * link is reported later through mDeviceConnectedListener.
     */
    public void registerDevice_(BluetoothDevice device) {

        System.out.println("base---device.getName--->" + device.getName());
        System.out.println("base---device.getUuids--->" + device.getUuids());
        if (mbClingSdkReady) {
            ClingSdk.stopScan();
            ClingSdk.registerDevice(device, new OnBleListener.OnRegisterDeviceListener() {

                @Override
                public void onRegisterDeviceSucceed() {
                    Log.i(TAG, "onRegisterDeviceSucceed()");

                }

                @Override
                public void onRegisterDeviceFailed(int errcode, String s) {
                    Log.i(TAG, "onRegisterDeviceFailed() :" + errcode + ", " + s);


                }
            });
        }
    }

    /**
     * The callback must be non-null, because both outcomes call it directly; when the SDK is not
     * ready, it is never called.
     */
    public void deregisterDevice(final DeregisterDeviceCallBack callBack) {
        this.deregisterCallBack = callBack;
        if (mbClingSdkReady) {
            ClingSdk.deregisterDevice(new OnBleListener.OnDeregisterDeviceListener() {

                @Override
                public void onDeregisterDeviceSucceed() {
                    Log.i(TAG, "onDeregisterDeviceSucceed()");
                    callBack.onDeregisterDeviceSuccess();

                }

                @Override
                public void onDeregisterDeviceFailed(int errcode, String s) {
                    Log.i(TAG, "onDeregisterDeviceFailed(): " + errcode + ", " + s);
                    callBack.onDeregisterDeviceFailed(s);
                }
            });
        }
    }

    /**
     * 用户属性修改
     */
    public void setUserProfile() {
        // Copies local gender, birthday, height and weight into the shared profile and uploads it;
        // the upload result is ignored, and with no local user info the profile is uploaded
        // unchanged.
        UserProfile userProfile = BMApplication.userProfile;
        if (BMApplication.userProfile != null) {
            UserData userData = BMApplication.getUserData();
            if (userData.mUserInfo != null) {
                // Gender "2" maps to 1 and any other value to 0; getGender must not return null,
                // since equals is called on it.
                int gender = 0;
                if (userData.mUserInfo.getGender().equals("2")) {
                    gender = 1;
                }
                if (userProfile.mGender != gender) {
                    userProfile.mGender = gender;
                }
                if (!TextUtils.isEmpty(userData.mUserInfo.getBirth()) && !StringUtils.isContainChinese(userData.mUserInfo.getBirth())) {
                    String birthday = userData.mUserInfo.getBirth();
                    userProfile.mBirthday = birthday;
                }
                // The unit text is stripped before parsing, so "175cm" becomes 175.0f and "60kg"
                // becomes 60.0f; any other leftover text makes Float.parseFloat throw.
                if (!TextUtils.isEmpty(userData.mUserInfo.getHeight()) && !StringUtils.isContainChinese(userData.mUserInfo.getHeight())) {
                    String height = userData.mUserInfo.getHeight().replace("cm", "");
                    userProfile.mMemberHight = Float.parseFloat(height);
                }
                if (!TextUtils.isEmpty(userData.mUserInfo.getWeight()) && !StringUtils.isContainChinese(userData.mUserInfo.getWeight())) {
                    String weight = userData.mUserInfo.getWeight().replace("kg", "");
                    userProfile.mMemberWeight = Float.parseFloat(weight);
                }
            }
            ClingSdk.updateUserProfile(userProfile, new OnNetworkListener() {
                @Override
                public void onSucceeded(Object o, Object o1) {
                }

                @Override
                public void onFailed(int i, String s) {
                }
            });
        }
    }

    /**
     * 获取远程的目标<br>
     */
    public void obainDayGoal(String bir, int nGender) {
        UserData userData = BMApplication.getUserData();
        // bir must start with a four-digit year, otherwise the stored goal is kept. Age is the
        // current calendar year minus that year, with month and day ignored, so someone who has
        // not yet had this year's birthday counts one year older.
        if (bir == null || bir.length() < 4 || !TextUtils.isDigitsOnly(bir.substring(0, 4))) {
            return;
        }
        String birth = bir.substring(0, 4);
        int curr = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        int level = userData.level;
        int nAge = curr - Integer.parseInt(birth);
        // The SDK goal for stored level, gender and age replaces the current goal and is persisted
        // immediately.
        userData.crrentModel = ClingSdk.getDayGoal(level, nGender, nAge);
        BMApplication.writeUserData(userData);
        Log.e("新获取的目标", userData.crrentModel.toString());
    }

    /**
     * Reports only whether the server accepted the change; the local level and goal are updated on
     * the next profile request, whose listener reads the SDK level.
     */
    public void changeLevel(int level, final ChangeLevelCallBack callBack) {
        this.changeLevelCallBack = callBack;
        ClingSdk.requestChangeHealthLevel(level, new OnNetworkListener() {


            @Override
            public void onSucceeded(Object o, Object o1) {
                if (null != callBack) {
                    callBack.OnCompleted(true);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (null != callBack) {
                    callBack.OnCompleted(false);
                }
            }
        });
    }


    /**
     * Sends the configuration to the band without storing it in UserData.
     */
    public void setDeviceConfig(DeviceConfiguration deviceConfiguration) {
        ClingSdk.setPerpheralConfiguration(deviceConfiguration);
    }

    /**
     * 设置手环参数()
     */

    public void setClockRamind(ClockRemind clockRamind) {
        // Does nothing unless the band is connected and reminders were given; weekend setting 0
        // disables weekend alarms on the device, any other value enables them.
        if (isConnectSuccess && null != clockRamind) {
            boolean isWarning = true;//周末是否响铃
            int iswarning = clockRamind.getWeekendRemind();
            // Weekend alarms are switched on the device itself through its configuration, so the
            // reminders below are sent on every day of the week.
            DeviceConfiguration deviceConfig = BMApplication.getUserData().deviceConfig;
            if (null != deviceConfig) {
                deviceConfig.bWeekendAlarmDisabled = iswarning == 0 ? 1 : 0;
                ClingSdk.setPerpheralConfiguration(deviceConfig);
            }
            // Existing reminders are cleared first, so the device list is replaced rather than
            // appended to.
            ClingSdk.clearPeripheralReminderInfo();
            if (isWarning) {
                List<ClockRemind.Clock> clock = clockRamind.getClock();
                if (null != clock && clock.size() > 0) {
                    for (ClockRemind.Clock clock1 : clock) {
                        // Times must be "hour:minute", so "07:30" gives hour 7 and minute 30; text
                        // without a colon or with non-numeric parts throws.
                        String times[] = clock1.getTime().trim().split(":");
                        int splash_hour = Integer.parseInt(times[0]);
                        int splash_minute = Integer.parseInt(times[1]);

                        PERIPHERAL_USER_REMINDER_CONTEXT peripheral_user_reminder_context = new PERIPHERAL_USER_REMINDER_CONTEXT();
                        peripheral_user_reminder_context.hour = splash_hour;
                        peripheral_user_reminder_context.minute = splash_minute;
                        peripheral_user_reminder_context.name = clock1.getLabel();
                        peripheral_user_reminder_context.isOclockAlarm = false;
                        ClingSdk.addPerpheralReminderInfo(peripheral_user_reminder_context);
                    }
                }
                // Hourly points use a fixed name and isOclockAlarm true, while the alarm clocks
                // above carry their own label and false.
                List<String> point = clockRamind.getIntegerPoint();
                if (null != point && point.size() > 0) {
                    for (String p : point) {
                        String times[] = p.trim().split(":");
                        int splash_hour = Integer.parseInt(times[0]);
                        int splash_minute = Integer.parseInt(times[1]);
                        PERIPHERAL_USER_REMINDER_CONTEXT peripheral_user_reminder_context = new PERIPHERAL_USER_REMINDER_CONTEXT();
                        peripheral_user_reminder_context.hour = splash_hour;
                        peripheral_user_reminder_context.minute = splash_minute;
                        peripheral_user_reminder_context.name = "整点提醒";
                        peripheral_user_reminder_context.isOclockAlarm = true;
                        ClingSdk.addPerpheralReminderInfo(peripheral_user_reminder_context);
                    }
                }
            }
        }
    }

    /**
     * 设置手环参数()
     */

    public void setSmartRemind(SmartRemind smartRemind) {
        // smartRemind must be non-null; initClingConfigs passes the stored settings, which
        // initSmartRemind fills at startup when missing.
        DeviceNotification deviceNotification = new DeviceNotification();
        deviceNotification.incomingcall = smartRemind.getIncomingcall();
        deviceNotification.missedcall = smartRemind.getMissedcall();
        deviceNotification.social = smartRemind.getSocial();
        ClingSdk.setPeripheralNotification(deviceNotification);
    }


    /**
     * Pushes all stored settings to a connected band in this order: language (1 for Chinese, 0
     * otherwise), configuration, notifications, then alarms.
     */
    private void initClingConfigs() {
        UserData userData = BMApplication.getUserData();
        if (isConnectSuccess && null != userData) {
            if (userData.isChinese)
                ClingSdk.setPeripheralLanguage(1);
            else
                ClingSdk.setPeripheralLanguage(0);
            ClingSdk.setPerpheralConfiguration(userData.deviceConfig);
            setSmartRemind(userData.cling_Remind);
            UserInfo userInfo = userData.mUserInfo;
            if (null != userInfo) {
                // Alarms are stored as JSON in the user info; if parsing yields null,
                // setClockRamind skips sending them.
                ClockRemind clockRemind = GsonUtil.getBean(userInfo.getCling_clock(), ClockRemind.class);
                setClockRamind(clockRemind);
            }
        }
    }


    /**
     * 手环登录状态广播<br>
     */
    private void sendClingLoginBroadcast(boolean isConnectSuccess) {
        // Publishes login state on the ClingLogin action under the boolean extra isLogin.
        Intent intent = new Intent();
        intent.setAction("intent.action.ClingLogin");
        intent.setPackage(BMApplication.getInstance().getPackageName());
        intent.putExtra("isLogin", isConnectSuccess);
        BMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 藍牙连接状态广播发送<br>
     */
    private void sendBroadcast(boolean isConnectSuccess) {
        // Publishes connection state on the ConnectStatus action; called on connect, disconnect,
        // device info and sync completion.
        Intent intent = new Intent();
        intent.setAction("intent.action.ConnectStatus");
        intent.setPackage(BMApplication.getInstance().getPackageName());
        intent.putExtra("isConnectSuccess", isConnectSuccess);
        BMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Publishes sync progress on the SyncStatus action; completion always sends 1.0f.
     */
    private void sendBroadcast(float percent) {
        Intent intent = new Intent();
        intent.setAction("intent.action.SyncStatus");
        intent.setPackage(BMApplication.getInstance().getPackageName());
        intent.putExtra("percent", percent);
        BMApplication.getInstance().sendBroadcast(intent);
    }
}
