/*
 * Drives ThirdPart.wxPay from a plain activity and follows the payment result through
 * WXPayEntryActivity. The test registers a receiver for WEIXIN_PAY_BROADCAST before paying, takes
 * the intent that wxPay started, and builds WXPayEntryActivity from that intent. Idling the main
 * looper then delivers the broadcast, which must arrive exactly once with type "fail", and the
 * entry activity must be finishing.
 */
package com.midazo.midazo.second.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.midazo.midazo.Screens;
import com.midazo.midazo.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartTest {

    @Test
    public void weChatPayEndsUnpaidWithTheFailBroadcast() {
        // Collects the type extra of every broadcast, so both the count and the value can be
        // checked.
        final List<String> types = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                types.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter(WXPayEntryActivity.WEIXIN_PAY_BROADCAST));
        Activity payer = Screens.activity();

        ThirdPart.wxPay(payer, "wx0001", "1900000109", "wx201410272009395522657a690389285100",
                "Sign=WXPay", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS", "1412000000");
        Intent answer = shadowOf(payer).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity gets the very intent wxPay started, so it sees the same extras a real
        // launch would.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        // Receivers registered on the application run on the main looper, so it must be idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, types.size());
        assertEquals("fail", types.get(0));
        assertTrue(entry.isFinishing());
    }
}
