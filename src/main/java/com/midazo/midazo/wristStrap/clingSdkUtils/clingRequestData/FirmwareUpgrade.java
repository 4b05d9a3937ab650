/*
 * Wraps the Cling SDK's firmware calls. obtainDeviceInfo asks the network for the remote firmware
 * info and reports it to the info callback. firmwareUpgrad compares versions and, when newer
 * firmware exists, starts a download-and-install whose stages are forwarded to the upgrade
 * callback. Both callbacks are optional fields that must be set beforehand, and every forward is
 * skipped while its field is null, so events raised before the setters run are lost. The class
 * also implements the same callback interface, so an instance can be handed on as a relay that
 * passes each event to the stored callbacks.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import android.util.Log;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareInfoCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareUpgradeCallBack;

public class FirmwareUpgrade implements FirmwareUpgradeCallBack {
    private static final String TAG = FirmwareUpgrade.class.getSimpleName();
    private FirmwareUpgradeCallBack callBack;
    private FirmwareInfoCallBack infoCallBack;

    public void setCallBack(FirmwareUpgradeCallBack callBack) {
        this.callBack = callBack;
    }

    public void setInfoCallBack(FirmwareInfoCallBack callBack) {
        this.infoCallBack = callBack;
    }

    /**
     * The SDK result is passed on as its string form; a null result sends nothing to the info
     * callback, so the caller then hears neither success nor failure.
     */
    public void obtainDeviceInfo() {
        // 获取远端的固件版本信息
        ClingSdk.requestFirmwareUpgradeInfo(new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                if (null != infoCallBack && null != o) {
                    infoCallBack.onFirmwareInfoReceived("" + o.toString());
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // 请求远端的固件更新信息失败
                Log.e(TAG, "requestFirmwareUpgradeInfo onFailed:" + s);
                if (null != infoCallBack) {
                    infoCallBack.onFirmwareInfoFailed(s);
                }
            }
        });
    }

    /**
     * Does nothing when the SDK reports no newer firmware, so no callback fires in that case;
     * otherwise the application-wide isUpdata_cling flag is raised before the upgrade starts.
     */
    public void firmwareUpgrad(String strDeviceVersion, String strFirmwareVersion) {
        boolean isAvailable = ClingSdk.isNewFirmwareAvailable(strDeviceVersion, strFirmwareVersion);
        // 当前版本的固件不是最新固件，可更新
        if (isAvailable) {
            BMApplication.isUpdata_cling = true;

            // 下载并升级固件
            ClingSdk.upgradeFirmware(new OnBleListener.OnUpgradeFirmwareListener() {
                @Override
                public void onFirmwareSpaceNotEnough() {
                    // 空间不足
                    Log.i(TAG, "onFirmwareSpaceNotEnough");
                    // Lack of space is handled here without telling the callback: the device disk
                    // is formatted and its info reloaded, the same steps as this class's own
                    // onFirmwareSpaceNotEnough below.
                    ClingSdk.formatDisk();
                    ClingSdk.loadDeviceInfo();
                }

                @Override
                public void onFirmwareDownloadFailed(int i, String s) {
                    // 下载失败
                    Log.i(TAG, "onFirmwareDownloadFailed: " + i + ", " + s);
                    if (null != callBack) {
                        callBack.onFirmwareDownloadFailed(s);
                    }
                }

                @Override
                public void onFirmwareDownloadProgress(Object o) {
                    // 下载进度
                    Log.i(TAG, "onFirmwareDownloadProgress " + o.toString());
                    if (null != callBack) {
                        // The progress object is cast straight to long, so it must arrive as a
                        // Long; a null never gets this far, because o.toString() in the log line
                        // above throws first.
                        callBack.onFirmwareDownloadProgress((long) o);
                    }

                }

                @Override
                public void onFirmwareDownloadSucceeded() {
                    // 下载成功
                    Log.i(TAG, "onFirmwareDownloadSucceeded ");
                    if (null != callBack) {
                        callBack.onFirmwareDownloadSucceeded();
                    }
                }

                @Override
                public void onFirmwareUpgradeProgress(Object o) {
                    Log.i(TAG, "onFirmwareUpgradeProgress " + o);
                    // 固件更新中
                    if (null != o && null != callBack) {
                        // Unlike download progress, upgrade progress is null-checked and cast to
                        // double, so the SDK must deliver a Double here.
                        callBack.onFirmwareUpgradeProgress((double) o);
                    }
                }

                @Override
                public void onFirmwareUpgradeSucceeded() {
                    Log.i(TAG, "onFirmwareUpgradeSucceeded");
                    // 固件更新成功
                    if (null != callBack) {
                        callBack.onFirmwareUpgradeSucceeded();
                    }

                }

                @Override
                public void onFirmwareUpgradeFailed(int i, String s) {
                    // 固件更新失败
                    Log.i(TAG, "onFirmwareUpgradeFailed: " + i + " , " + s);
                    if (null != callBack) {
                        // On upgrade failure only the numeric code is forwarded, while a download
                        // failure above forwards only the message text.
                        callBack.onFirmwareUpgradeFailed(i);
                    }
                }
            });
        }
    }

    /**
     * The overrides from here on let this object act as a callback itself, each forwarding its
     * event to the matching stored callback when one is set.
     */
    @Override
    public void onFirmwareInfoReceived(String data) {
        if (null != infoCallBack) {
            infoCallBack.onFirmwareInfoReceived(data);
        }
    }

    @Override
    public void onFirmwareInfoFailed(String s) {
        if (null != infoCallBack) {
            infoCallBack.onFirmwareInfoFailed(s);
        }
    }

    @Override
    public void onFirmwareDownloadFailed(String data) {
        if (null != callBack) {
            callBack.onFirmwareDownloadFailed(data);
        }
    }

    @Override
    public void onFirmwareDownloadProgress(long progress) {
        if (null != callBack) {
            callBack.onFirmwareDownloadProgress(progress);
        }
    }

    @Override
    public void onFirmwareDownloadSucceeded() {
        if (null != callBack) {
            callBack.onFirmwareDownloadSucceeded();
        }
    }

    /**
     * Unlike the other overrides, this one forwards nothing: it formats the device disk and
     * reloads its info, as the in-flight upgrade listener does.
     */
    @Override
    public void onFirmwareSpaceNotEnough() {
        ClingSdk.formatDisk();
        ClingSdk.loadDeviceInfo();
    }

    @Override
    public void onFirmwareUpgradeProgress(double progress) {
        if (null != callBack) {
            callBack.onFirmwareUpgradeProgress(progress);
        }
    }

    @Override
    public void onFirmwareUpgradeSucceeded() {
        if (null != callBack) {
            callBack.onFirmwareUpgradeSucceeded();
        }
    }

    @Override
    public void onFirmwareUpgradeFailed(int code) {
        if (null != callBack) {
            callBack.onFirmwareUpgradeFailed(code);
        }
    }
}
