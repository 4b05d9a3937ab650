/*
 * Forwards each received broadcast's progress value to a SyncChangeCallBack given at construction.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SyncChangeCallBack;

/**
 * 手环数据同步进度广播接收者
 *
 */

public class SyncBroadcastReceiver extends BroadcastReceiver {
    SyncChangeCallBack callBack;

    public SyncBroadcastReceiver(SyncChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without a "percent" extra reports 0, the same as no progress.
        callBack.OnChanged(intent.getFloatExtra("percent", 0));
    }
}
