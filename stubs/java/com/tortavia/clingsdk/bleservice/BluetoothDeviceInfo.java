/*
 * Stand-in for the Cling wristband SDK (not served here): a band found by a scan.
 */
package com.tortavia.clingsdk.bleservice;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {

    private final BluetoothDevice mBleDevice;

    public BluetoothDeviceInfo(BluetoothDevice device) {
        mBleDevice = device;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }
}
