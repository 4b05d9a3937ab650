/*
 * Lets the user start pairing a wristband: opening the screen switches Bluetooth off and shows a
 * loading dialog, and an RxJava timer switches it back on after 4 seconds and dismisses the
 * dialog. Tapping the wristband row either asks for the permissions in
 * PermissionsUtil.permissionsString or opens WristbandDevicesAc for result code 1. The screen
 * closes itself once that chain reports result code 1. onDestroy cancels a pending timer and
 * performs its work itself, so Bluetooth is not left disabled.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.PermissionsUtil;
import com.midazo.midazo.utils.ProDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WristbandChooseAc extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.rl_geband)
    private RelativeLayout rl_geband;

    private Intent intent;
    private Dialog loading;
    /**
     * Holds the pending 4-second re-enable timer; onDestroy checks whether it is still subscribed
     * to decide whether to re-enable Bluetooth itself.
     */
    private Subscription timerSubscription;

    private final static int MY_PERMISSION_REQUEST_CODE = 10000; // 标识权限申请回调常量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_wristband_choose);
        Injector.get(this).inject();
        initialise();

    }

    @Override
    public void initialise() {
        // The dialog stays up until the timer fires or onDestroy dismisses it, covering the period
        // when Bluetooth is off.
        loading = ProDialog.createLoadingDialog(this);
        loading.show();
        setTitle(R.string.wr_choose);
        rl_geband.setOnClickListener(this);
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The same adapter instance is captured by the timer lambda below to switch Bluetooth back
        // on.
        mBluetoothAdapter.disable();

        // 关闭蓝牙 4 秒后重新打开
        timerSubscription = Observable.timer(4, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // observeOn(mainThread) puts this callback on the UI thread, which dismissing
                    // the dialog requires; the 4-second wait itself runs on the io scheduler.
                    mBluetoothAdapter.enable();
                loading.dismiss();
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_geband: // 手环
                // If any listed permission is missing, only the request dialog is shown; the user
                // must tap the row again after granting to move on.
                if(!PermissionsUtil.checkPermissionAllGranted( this, PermissionsUtil.permissionsString )) {
                    ActivityCompat.requestPermissions( this, PermissionsUtil.permissionsString, MY_PERMISSION_REQUEST_CODE);
                }else{
                    intent = new Intent(this, WristbandDevicesAc.class);
                    // Request code 1 pairs with onActivityResult below; WristbandDevicesAc passes
                    // result code 1 back once a device is connected.
                    AnimationUtil.startActivityForResultAnimation(this,intent,1);
                    finish();
                }
                break;
        }
    }

    /**
     * 判断GPS是否开启
     *
     */
    public boolean isGpsEnable(final Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Returns true when either the GPS or the network location provider is enabled, so network
        // location alone is enough.
        return gps || network;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means the device list and connect screens finished pairing, so this screen
        // closes too.
        if(requestCode==1 && resultCode==1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A still-active subscription means the screen is closing within the 4 seconds, so the
        // timer is cancelled and its two actions (enable Bluetooth, dismiss dialog) are done here
        // instead.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            BluetoothAdapter.getDefaultAdapter().enable();
            loading.dismiss();
        }
        super.onDestroy();
    }
}
