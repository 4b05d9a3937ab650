/*
 * Stand-in for the Cling wristband SDK (not served here): what the band tells over Bluetooth.
 * Every callback comes on the main thread.
 */
package com.tortavia.clingsdk.listener;

import com.tortavia.clingsdk.model.DayTotalDataModel;

public interface OnBleListener {

    interface OnBleDataListener {

        void onGotSosMessage();

        /** progress: a Float from 0 to 1 */
        void onDataSyncingProgress(Object progress);

        void onDataSyncedFromDevice();

        /** minuteData: one MinuteData the band had not handed over before */
        void onDataSyncingMinuteData(Object minuteData);

        void onGetDayTotalData(DayTotalDataModel dayTotal);
    }

    interface OnDeviceConnectedListener {

        void onDeviceConnected();

        void onDeviceDisconnected();

        /** info: a PERIPHERAL_DEVICE_INFO_CONTEXT */
        void onDeviceInfoReceived(Object info);
    }

    interface OnScanDeviceListener {

        /** devices: an ArrayList of BluetoothDeviceInfo */
        void onBleScanUpdated(Object devices);
    }

    interface OnRegisterDeviceListener {

        void onRegisterDeviceSucceed();

        void onRegisterDeviceFailed(int code, String message);
    }

    interface OnDeregisterDeviceListener {

        void onDeregisterDeviceSucceed();

        void onDeregisterDeviceFailed(int code, String message);
    }

    interface OnUpgradeFirmwareListener {

        void onFirmwareSpaceNotEnough();

        void onFirmwareDownloadFailed(int code, String message);

        /** bytes: a Long, the bytes downloaded so far */
        void onFirmwareDownloadProgress(Object bytes);

        void onFirmwareDownloadSucceeded();

        /** progress: a Double from 0 to 1 */
        void onFirmwareUpgradeProgress(Object progress);

        void onFirmwareUpgradeSucceeded();

        void onFirmwareUpgradeFailed(int code, String message);
    }
}
