/*
 * Stand-in for the JsonUtil the app's xUtils 2 build carried (no xUtils release has it): hands on to Gson.
 */
package com.lidroid.xutils.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Object fromJson(String json, Class<?> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
