/*
 * Callback with no arguments, fired when an action completes.
 */
package com.midazo.midazo.utils;

/**
 * 通用回调
 */
public interface CallBack {
    void callBackFunction();
}
