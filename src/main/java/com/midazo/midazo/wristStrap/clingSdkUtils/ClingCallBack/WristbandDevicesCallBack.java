/*
 * Returns the found Bluetooth devices as a list of BluetoothDeviceInfo; it has only a success
 * method.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;

import java.util.ArrayList;

/**
 * <p>Description : 获取手环设备回调
 *
 */
public interface WristbandDevicesCallBack {
    void OnSuccess(ArrayList<BluetoothDeviceInfo> list);
}
