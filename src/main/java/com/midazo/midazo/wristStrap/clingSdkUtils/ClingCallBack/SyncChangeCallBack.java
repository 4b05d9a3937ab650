/*
 * Receives sync progress as a float, which SyncBroadcastReceiver reads from the intent.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * 手环数据同步状态改变回调
 *
 */
public interface SyncChangeCallBack {
    void OnChanged(float percent);
}
