/*
 * Stores and reads string values in one private SharedPreferences file named sp_util; every call
 * looks the file up again through the given Context, and the key constants name what callers keep
 * there.
 */
package com.midazo.midazo.second.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（字符串）
 */
public class SpUtil {

    private static final String FILE_NAME = "sp_util";

    /** 接口返回失败时的提示信息 */
    public static final String ERRORMSG = "errormsg";
    /** 接口返回失败时的数据 */
    public static final String ERRORDATA = "errordata";
    /** 是否记住密码，"1" 为记住 */
    public static final String ISREMEMBERPWD = "isrememberpwd";
    /** 登录手机号 */
    public static final String PHONE = "phone";
    /** 登录密码 */
    public static final String PWD = "pwd";
    /** 主页图片 */
    public static final String MAINPIC = "mainpic";

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getString right after sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
