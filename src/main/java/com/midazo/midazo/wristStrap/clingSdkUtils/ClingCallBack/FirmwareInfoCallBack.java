/*
 * Delivers firmware info as a string, or a failure message.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

public interface FirmwareInfoCallBack {
    void onFirmwareInfoReceived(String info);
    void onFirmwareInfoFailed(String msg);
}
