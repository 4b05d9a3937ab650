/*
 * Parses JSON into an object of the given class, returning null for null or empty text and for
 * malformed JSON.
 */
package com.midazo.midazo.wristStrap.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 转对象
 */
public class GsonUtil {

    /**
     * 空串或格式不对时返回 null
     */
    public static <T> T getBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new Gson is built on each call, with default settings.
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
