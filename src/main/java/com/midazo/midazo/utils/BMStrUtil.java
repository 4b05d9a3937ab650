/*
 * Null-or-empty check; a string of only spaces counts as non-empty.
 */
package com.midazo.midazo.utils;

/**
 * 字符串工具
 */
public class BMStrUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
