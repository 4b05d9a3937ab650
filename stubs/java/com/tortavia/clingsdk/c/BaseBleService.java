/*
 * Stand-in for the Cling wristband SDK (not served here): the SDK's service that talks to the band.
 * While it runs, every call or message the phone side announces (SmsBroadcastHelper) reaches the
 * simulated band.
 */
package com.tortavia.clingsdk.c;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService;
import com.tortavia.clingsdk.systembroadcast.SmsBroadcastHelper;

public abstract class BaseBleService extends Service {

    private final BroadcastReceiver toBand = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean answered = ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK.equals(action);
            if (answered || ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL.equals(action)) {
                SimulatedBand.stopRinging();
            }
            if (!answered) {
                SimulatedBand.show(SmsBroadcastHelper.parseModel(intent));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ClingUtils2.setContext(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS);
        filter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL);
        filter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK);
        filter.addAction(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL);
        registerReceiver(toBand, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(toBand);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
