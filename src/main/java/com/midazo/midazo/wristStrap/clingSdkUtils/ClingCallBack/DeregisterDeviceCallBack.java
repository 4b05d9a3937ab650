/*
 * Reports deregistration success, or failure with a message.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

public interface DeregisterDeviceCallBack {
    void onDeregisterDeviceSuccess();
    void onDeregisterDeviceFailed(String msg);
}
