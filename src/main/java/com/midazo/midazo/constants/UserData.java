/*
 * Mutable holder of app-wide state: the user's account details, language and version flags, saved
 * login and start-page choices, fitness assessment results, and wristband sync time, reminder,
 * configuration and daily goal. Most fields are public and used directly; remember, userName and
 * startPageId are private and reachable only through their accessor pairs.
 */
package com.midazo.midazo.constants;

import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.wristStrap.bean.SmartRemind;
import com.tortavia.clingsdk.model.DailyGoalModel;
import com.tortavia.clingsdk.model.DeviceConfiguration;

/**
 * 本地保存的应用数据（以 JSON 存于 user_dat）
 */
public class UserData {

    public UserInfo mUserInfo;
    public boolean isEnglish;
    //手环语言：中文
    public boolean isChinese;
    //上次启动的版本号，不同则显示引导页
    public int curr_versionCode;
    //记住密码
    private boolean remember;
    private String userName;
    //已保存的启动页图片地址
    private String startPageId;
    //运动等级
    public int level;
    //目标评估得分与评估时间（毫秒）
    public int assessment_scores;
    public long assessment_times;
    //手环上次同步时间（毫秒）
    public long lastSyncTime;
    //手环智能提醒
    public SmartRemind cling_Remind;
    //手环配置
    public DeviceConfiguration deviceConfig;
    //当前每日目标
    public DailyGoalModel crrentModel;

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    /**
     * Stores the reference as given, so later changes to that UserInfo object show through here.
     */
    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public void setCurr_versionCode(int curr_versionCode) {
        this.curr_versionCode = curr_versionCode;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Kept alongside the remember flag; the name is stored as given, null included.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartPageId() {
        return startPageId;
    }

    public void setStartPageId(String startPageId) {
        this.startPageId = startPageId;
    }
}
