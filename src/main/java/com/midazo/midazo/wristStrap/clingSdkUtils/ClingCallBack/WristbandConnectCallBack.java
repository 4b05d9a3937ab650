/*
 * Signals only whether connecting succeeded or failed, with no further detail.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 手环连接回调
 *
 */
public interface WristbandConnectCallBack {
    void OnSuccess();
    void OnFailed();
}
