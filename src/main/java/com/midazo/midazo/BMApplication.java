/*
 * Application class that runs once per process and sets up shared state. onCreate stores the
 * singleton and application context, starts the push, map, X5 web-view and crash-report SDKs,
 * applies the saved language, and installs one OkHttp client with 10-second timeouts for
 * OkHttpUtils. User settings are a static UserData cache loaded lazily from a JSON string kept in
 * preferences under "user_dat". Device info is stored per username as JSON, so saving and loading
 * it need user data with a non-empty username. Every static helper reads through mInstance, so
 * none of them works before onCreate has run.
 */
package com.midazo.midazo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.model.UserProfile;
import com.lidroid.xutils.util.JsonUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.jpush.SetAlias;
import com.midazo.midazo.utils.BMStrUtil;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.wristStrap.BaiduMap.BaiduMapInit;
import com.midazo.midazo.wristStrap.utils.SharePreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application
 *
 */
public class BMApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs; getUserData, writeUserData and the device-info helpers all pass it
     * as the Context for preference access.
     */
    private static BMApplication mInstance = null;
    /**
     * Null means "not loaded yet"; after the first getUserData call it holds the object every
     * later call returns.
     */
    private static UserData mUserData = null;
    public static String AppFilePath = "app";
    public static PERIPHERAL_DEVICE_INFO_CONTEXT device_info;
    /**
     * Application context set in onCreate, so it outlives any single activity.
     */
    public static Context context;
    private String lat = "";//地理纬度
    private String lon = "";//地理经度
    private boolean isLogin = false;
    public static UserProfile userProfile = null;
    public static boolean isUpdata_cling = false;
    public static String city = "上海";
    private MessageReceiver mMessageReceiver;
    /**
     * Only intents with this action are handled by MessageReceiver; KEY_MESSAGE and KEY_EXTRAS
     * name the string extras it reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.midazo.midazo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private BaiduMapInit baiduMapInit;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public static BMApplication getInstance() {
        return mInstance;
    }

    public static UserData getUserData() {
        if (mUserData == null) {
            // Loaded once per process; an empty or missing stored string gives a fresh UserData
            // instead of a parse attempt.
            String content = MyUtil.readPreferences(mInstance, "user_dat");
            if (!BMStrUtil.isEmpty(content))
                mUserData = (UserData) JsonUtil.fromJson(content, UserData.class);
            else
                mUserData = new UserData();
        }

        return mUserData;
    }

    /**
     * Only writes preferences and leaves the mUserData cache unchanged, so passing a different
     * instance does not change what getUserData returns in this process.
     */
    public static void writeUserData(UserData userData) {
        String content = JsonUtil.toJson(userData);
        MyUtil.writePreferences(mInstance, "user_dat", content);
    }


    @Override
    public void onCreate() {        
        super.onCreate();
        // Must come before languageChange, which calls getUserData and so reads preferences
        // through mInstance.
        mInstance = this;
        context = getApplicationContext();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        SDKInitializer.initialize(getApplicationContext());//初始化地图
        languageChange();

        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // Makes OkHttpUtils use this client, so its requests fail after 10000 ms waiting to
        // connect or 10000 ms waiting to read.
        OkHttpUtils.initClient(okHttpClient);

        //腾讯X5
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // Logs whether the X5 kernel loaded; true means loaded.
                Log.e("@@", "加载内核是否成功:" + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });


        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Not called from onCreate, so pushed messages reach MessageReceiver only after this runs;
     * each call creates and registers another receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        public MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; extras are added to the text only when SetAlias.isEmpty
            // reports them non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!SetAlias.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * 设置切换语言
     */

    public void languageChange() {
        // Chooses English when UserData.isEnglish is true and Simplified Chinese otherwise, then
        // updates this Resources object so later string lookups use that locale.
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        UserData APP = BMApplication.getUserData();
        if (APP.isEnglish) {
            configuration.locale = Locale.ENGLISH;
            resources.updateConfiguration(configuration, dm);
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            resources.updateConfiguration(configuration, dm);
        }
    }

    /**
     * 保存device_info
     */
    public static void writeDeviceInfo(PERIPHERAL_DEVICE_INFO_CONTEXT Info) {
        // Does nothing when there is no UserInfo or its username is empty; the username itself is
        // the preference key, so each account keeps its own device record.
        UserInfo userInfo = BMApplication.getUserData().mUserInfo;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                String username = userInfo.getUsername();
                SharePreferenceUtil.put(mInstance, username, JsonUtil.toJson(Info));
            }

        }
    }

    /**
     * 获取device_info
     */

    public static PERIPHERAL_DEVICE_INFO_CONTEXT getDeviceInfo() {
        UserInfo userInfo = BMApplication.getUserData().mUserInfo;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                String username = userInfo.getUsername();
                // The default "" means nothing is stored; then device_info is left as it was, so
                // the value returned may come from an earlier call or still be null.
                String device_info_S = (String) SharePreferenceUtil.get(mInstance, username, "");
                if (!TextUtils.isEmpty(device_info_S)) {
                    device_info = (PERIPHERAL_DEVICE_INFO_CONTEXT) JsonUtil.fromJson(device_info_S, PERIPHERAL_DEVICE_INFO_CONTEXT.class);
                }
            }
        }

        return device_info;
    }
}
