package com.midazo.midazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用工具
 */
public class MyUtil {

    private static final String PREFERENCES_NAME = "midazo";

    public static String readPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void writePreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
