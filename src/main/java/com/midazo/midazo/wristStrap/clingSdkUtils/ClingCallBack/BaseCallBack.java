/*
 * A single completion callback with a boolean result, extended by several other callbacks.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 一般回调
 *
 */
public interface BaseCallBack {
    void OnCompleted(boolean result);
}
