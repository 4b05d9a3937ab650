/*
 * Shows progress while a chosen wristband is registered through ClingUtils, then moves on to
 * WristbandCompleteInfoAc. onCreate reads the BluetoothDevice from the "bleDevice" extra,
 * registers a receiver for "ClingBroadcastKey" broadcasts and starts registration. Each broadcast
 * carries a "name" and "value" extra: a connection sets 30%, received device info sets 60% then
 * 100% and leaves the screen, and a finished deregistration shows a dialog that closes it. The
 * receiver is registered in onCreate and onResume and removed in onStop, with mReceiverTag
 * preventing double registration or unregistration.
 */
package com.midazo.midazo.wristStrap.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;

public class WristbandConnectAc extends BaseActivity {

    @InjectView(R.id.progress)
    private ProgressBar progress;
    @InjectView(R.id.tv_progress)
    private TextView tv_progress;

    /**
     * Set by initialise from the launching intent; it must be read before registerDevice_ is
     * called.
     */
    private BluetoothDevice device;
    private Intent intent;
    private BroadcastReceiver receiver;
    /**
     * Progress counter advanced by the handler in steps of 20.
     */
    private int num = 0;

    private boolean mReceiverTag = false;   //广播接受者标识


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_wristband_connect);
        Injector.get(this).inject();
        // initialise must run first so device is filled from the intent before registration
        // starts.
        initialise();
        setReceiver();
        // 连接蓝牙设备
        ClingUtils.getInstance().registerDevice_(device);

    }

    /**
     * Each message adds 20 to num; while num stays at or below 100 it shows the value and
     * schedules the next message a second later, so at 120 (the sixth message) it calls toIntent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            num +=20;
            if(num<=100){
                setConnectProgress(num);
                handler.sendEmptyMessageDelayed(0,1000);
            }else{
                toIntent();
            }
        }
    };


    /**
     * 设置广播接收者
     */
    private void setReceiver() {
        if (!mReceiverTag) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("ClingBroadcastKey")) {
                        String listenerName = intent.getExtras().getString("name");
                        String listenerValue = intent.getExtras().getString("value");
                        Log.e("连接中==listenerValue>>", listenerValue);
                        Log.e("连接中==listenerName>>", listenerName);
                        //onDeviceConnected
                        if(listenerName.equals("onDeviceConnected")){
                            // 30% is only set from 0, so a late connect event never pulls the bar
                            // back from 60 or 100.
                            if(progress.getProgress()==0){
                                setConnectProgress(30);
                            }
                        }
                        //设备信息收集完毕
                        if (listenerName.equals("onDeviceInfoReceived")) {
                            setConnectProgress(60);
                            // The total time is 3 ms with a 1000 ms interval, so onFinish runs
                            // almost at once and onTick does nothing.
                            new CountDownTimer(3, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    setConnectProgress(100);
                                    toIntent();
                                }
                            }.start();
                        } else if (listenerName.equals("onDeregisterDeviceFinished")) {
                            // On deregistration the user is told to bind again, and confirming
                            // closes this screen.
                            AlertDialog alert = new AlertDialog.Builder(WristbandConnectAc.this)
                                    .setContent("手环已解绑成功，\n请重新绑定!")
                                    .setPositiveButton("确定", (mdialog, which) ->{
                                        mdialog.dismiss();
                                        finish();
                                    })
                                    .create();
                            alert.show();
                            showToast("解锁成功！");
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            // The flag is set before registering so onResume's call does not add a second
            // registration.
            mReceiverTag = true;
            // SYSTEM_HIGH_PRIORITY places this receiver ahead of normal-priority receivers for
            // ordered broadcasts of this action.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction("ClingBroadcastKey");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void initialise() {
        setTitle(R.string.wristband_connect);
        // Starts the bar and label at 0, which the onDeviceConnected check relies on.
        setConnectProgress(0);
        intent = getIntent();
        // WristbandDevicesAc puts the selected device under this "bleDevice" key.
        device = intent.getParcelableExtra("bleDevice");
    }

    private void toIntent() {
        intent = new Intent(this, WristbandCompleteInfoAc.class);
        // Result code 1 tells WristbandDevicesAc that pairing succeeded, and it then passes 1 back
        // to WristbandChooseAc, so both close.
        setResult(1,intent);
        AnimationUtil.startActivityAnimation(WristbandConnectAc.this,intent);
        // Connecting is not shown again after navigating to the info form.
        finish();
    }

    private void setConnectProgress(int num) {
        progress.setProgress(num);
        tv_progress.setText(num+"%");
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers after onStop removed the receiver; on the first resume the flag already
        // blocks a second registration.
        setReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag keeps unregisterReceiver from running when nothing is registered.
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(receiver);
        }
    }
}
