/*
 * Forwards every received broadcast to a ConnectStatusChangeCallBack given at construction.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ConnectStatusChangeCallBack;

/**
 * 连接状态改变广播接受者
 *
 */

public class ConnectStatusBroadcastReceiver extends BroadcastReceiver {
    ConnectStatusChangeCallBack callBack;

    public ConnectStatusBroadcastReceiver(ConnectStatusChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Always passes 0, whatever the intent carries, so the callback learns only that a change
        // happened.
        callBack.OnChanged(0);
    }
}
