/*
 * Receives each stage of a firmware update: the storage-space check, download progress and result,
 * upgrade progress and result (failure as an int code), and the firmware info lookup.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

public interface FirmwareUpgradeCallBack {
    void onFirmwareSpaceNotEnough();
    void onFirmwareDownloadProgress(long progress);
    void onFirmwareDownloadSucceeded();
    void onFirmwareDownloadFailed(String msg);
    void onFirmwareUpgradeProgress(double progress);
    void onFirmwareUpgradeSucceeded();
    void onFirmwareUpgradeFailed(int error);
    void onFirmwareInfoReceived(String info);
    void onFirmwareInfoFailed(String msg);
}
