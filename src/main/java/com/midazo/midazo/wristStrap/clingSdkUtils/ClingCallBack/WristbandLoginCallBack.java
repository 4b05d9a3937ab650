/*
 * Reports login success or failure, each with the device type as an int.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 手环登录回调
 *
 */
public interface WristbandLoginCallBack {
    void OnSuccess(int deviceType);
    void OnFailed(int deviceType);
}
