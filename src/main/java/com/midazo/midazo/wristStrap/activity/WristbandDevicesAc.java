/*
 * Scans for wristbands with the Cling SDK while visible and lists them; picking one opens
 * WristbandConnectAc with that device. Scanning starts in onResume through initData and stops in
 * onPause and on item click. Scan results arrive on a callback thread and are moved to the UI
 * thread before the shared list and adapter are updated. When WristbandConnectAc reports result
 * code 1, this screen passes result 1 on to its caller and closes.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.WristbandDeviceAdapter;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;

public class WristbandDevicesAc extends BaseActivity implements AdapterView.OnItemClickListener{

    @InjectView(R.id.listView)
    private ListView listView;

    /**
     * Backing list handed to the adapter; it is refilled in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BluetoothDeviceInfo> list = new ArrayList<>();
    private WristbandDeviceAdapter wristbandDeviceAdapter;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_wristband_devices);
        Injector.get(this).inject();
        initialise();

    }

    @Override
    public void initialise() {
        setTitle(R.string.wr_choose);
        listView.setOnItemClickListener(this);
        wristbandDeviceAdapter = new WristbandDeviceAdapter(list, this);
        listView.setAdapter(wristbandDeviceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground starts a fresh scan.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan is stopped while the screen is not visible; onResume starts it again.
        ClingUtils.getInstance().stopScan();
    }

    private void initData() {
        if (!ClingSdk.isAccountBondWithCling()) {
            // Device type 17 is only set when the account is not yet bonded.
            ClingSdk.setClingDeviceType(17);
        }
        // If the SDK is not ready, no scan runs and only a log line records it; resuming the
        // screen tries again.
        if (ClingUtils.mbClingSdkReady == true) {
            // Stops any scan already running before starting a new one.
            ClingSdk.stopScan();
            // 开始动态搜索设备。
            //参数timeout 用来表示搜索停止的时间(ms)
            int timeout = 10 * 60 * 1000;
            // The timeout is 10 × 60 × 1000 = 600000 ms, which is ten minutes.
            ClingSdk.startScan(timeout, new OnBleListener.OnScanDeviceListener() {
                @Override
                public void onBleScanUpdated(final Object o) {
                    Log.i("ClingUtils", "onBleScanUpdated()");
                    // The SDK delivers results as an Object, cast here to a list of
                    // BluetoothDeviceInfo.
                    if (o != null) {
                        ArrayList<BluetoothDeviceInfo> arrlistDevices = (ArrayList<BluetoothDeviceInfo>) o;
                        updateScanResultView(arrlistDevices);
                    }
                }
            });
        } else {
            Log.i("ClingUtils", "Cling sdk not ready, please try again");
        }
    }

    /**
     * 设置搜索到的设备
     */
    private void updateScanResultView(final ArrayList<BluetoothDeviceInfo> arrlistDevices) {
        // The callback can arrive off the main thread, so list and adapter changes are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listView != null && arrlistDevices != null) {
                    // An empty result keeps the previously shown devices and only shows a toast.
                    if(arrlistDevices.size()>0){
                        // The list is replaced as a whole with the latest scan, not merged.
                        list.clear();
                        list.addAll(arrlistDevices);
                        wristbandDeviceAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showToast(WristbandDevicesAc.this,"暂未搜到设备...");
                    }

                }
            }

        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //停止搜索，并连接设备
        ClingUtils.getInstance().stopScan();
        intent = new Intent(this,WristbandConnectAc.class);
        // Only the BluetoothDevice is passed, under the "bleDevice" key that WristbandConnectAc
        // reads.
        intent.putExtra("bleDevice",list.get(position).getmBleDevice());
        // Request code 1 is matched in onActivityResult below.
        AnimationUtil.startActivityForResultAnimation(this,intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means the device connected, so it is forwarded to WristbandChooseAc, which also
        // closes on result 1.
        if(requestCode==1 && resultCode==1){
            setResult(1,intent);
            finish();
        }
    }
}
