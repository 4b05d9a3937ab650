/*
 * Checks that ClingSystemBroadcastService passes incoming SMS and phone calls to the band. Each
 * test sends a system broadcast through the application, lets the main looper run, and reads the
 * last message SimulatedBand was asked to show. Before every test the band is reset, so earlier
 * tests' messages are gone, and the service is created afresh.
 */
package com.tortavia.clingsdk.systembroadcast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.model.ClingCallSmsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClingSystemBroadcastServiceTest {

    /** SMS-DELIVER from 13800138000, GSM 7-bit text "hi" */
    private static final String PDU = "00040B813108108300F000009930925161958002E834";

    private Context app;

    @Before
    public void startService() {
        SimulatedBand.reset();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ClingSystemBroadcastService.class).create();
    }

    /**
     * Idles the main looper first, because Robolectric delivers broadcasts there, then returns the
     * latest message shown. It throws IndexOutOfBoundsException when nothing was shown.
     */
    private ClingCallSmsModel lastShown() {
        shadowOf(getMainLooper()).idle();
        List<ClingCallSmsModel> shown = SimulatedBand.getShown();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void incomingSmsIsShownOnTheBand() {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The PDUs go in the pdus extra as an array of raw byte arrays, the form the platform's
        // SMS_RECEIVED broadcast uses.
        sms.putExtra("pdus", new Object[]{hex(PDU)});
        app.sendBroadcast(sms);

        ClingCallSmsModel shown = lastShown();
        assertEquals(4, shown.mnType);
        assertEquals("13800138000", shown.mstrNameOrPhoneNo);
        assertEquals("hi", shown.mstrText);
    }

    @Test
    public void callRingingOutIsShownOnTheBandAsMissed() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Neither broadcast carries a state extra, so the call state is set on the shadow
        // TelephonyManager before each one.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", "13900139000"));
        assertEquals(ClingCallSmsModel.STRING_PHONE_STATE_INCOMING_CALL, lastShown().mstrText);
        assertEquals(3, SimulatedBand.getRingTimes());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // This broadcast carries no number, so the missed-call message must reuse the number from
        // the ringing broadcast.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));

        ClingCallSmsModel shown = lastShown();
        assertEquals(2, shown.mnType);
        assertEquals("13900139000", shown.mstrNameOrPhoneNo);
        assertEquals(ClingCallSmsModel.STRING_PHONE_STATE_MISSED_CALL, shown.mstrText);
    }

    /**
     * Turns a hex string into bytes, two digits per byte. A trailing odd digit is dropped, since
     * length / 2 rounds down. For example, "0A" gives 10 and "FF" gives (byte) 255 = -1.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
