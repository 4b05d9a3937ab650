/*
 * Keeps one shared instance that forwards a language refresh to the application object.
 */
package com.midazo.midazo.wristStrap.utils;

import com.midazo.midazo.BMApplication;

/**
 * 按用户设置的语言刷新应用的资源语言
 */
public class LanguageUtil {

    private static LanguageUtil instance;

    /**
     * Created on the first call and reused on later calls.
     */
    public static LanguageUtil get() {
        if (instance == null) {
            instance = new LanguageUtil();
        }
        return instance;
    }

    public void refreshLanguage() {
        BMApplication.getInstance().languageChange();
    }
}
