/*
 * Null-safe string checks: blank text and the presence of Chinese characters.
 */
package com.midazo.midazo.wristStrap.utils;

import java.util.regex.Pattern;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * null、空串或只有空白
     */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to the space character, so tabs and
        // newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否含有汉字
     */
    public static boolean isContainChinese(String str) {
        // Finds any one character in the basic CJK Unified Ideographs range; full-width
        // punctuation does not match.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }
}
