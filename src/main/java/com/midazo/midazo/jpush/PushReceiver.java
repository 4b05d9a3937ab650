/*
 * Handles only the push SDK's notification-opened broadcast by starting WelcomeActivity with the
 * boolean extra isMessage set to true. Any other broadcast action is ignored.
 */
package com.midazo.midazo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midazo.midazo.activity.WelcomeActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的通知被点开：从启动页打开应用（isMessage），首页随后打开消息中心
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent start = new Intent(context, WelcomeActivity.class);
            start.putExtra("isMessage", true);
            // The receiver's context is not an activity, so starting an activity from it needs the
            // new-task flag.
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
