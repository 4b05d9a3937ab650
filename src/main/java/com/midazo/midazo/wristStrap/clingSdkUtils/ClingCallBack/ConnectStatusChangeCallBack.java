/*
 * Receives an int status; ConnectStatusBroadcastReceiver always passes 0.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * 手环连接状态改变回调
 */
public interface ConnectStatusChangeCallBack {
    void OnChanged(int status);
}
