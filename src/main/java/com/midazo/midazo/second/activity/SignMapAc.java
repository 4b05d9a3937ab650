/*
 * Runs a Baidu LocationClient for the life of this sign-in screen, which has a title, a back
 * control and a right-side label whose click does nothing.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivitySignMapBinding;
import com.midazo.midazo.second.map.LocationUtil;

/**
 * Starts locating on open. It stops after the first success and restarts after each failure, so it
 * keeps trying until one succeeds or the screen is closed.
 */
public class SignMapAc extends NfmomoAc {
    private ActivitySignMapBinding binding;
    private Context context;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_map);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText("签到");
        binding.topbar.back.setOnClickListener(view -> finish());
        binding.topbar.rightWord.setText("签到");

        binding.topbar.rightWord.setOnClickListener(view -> {});


        // The callbacks read the locationClient field, which init has assigned by the time start
        // is called. LocationUtil.locationInfo decides whether a fix counts as success or failure.
        locationClient = LocationUtil.init(location -> LocationUtil.locationInfo(location, new LocationUtil.LocationCallback() {
            @Override
            public void success() {
                locationClient.stop();
            }

            @Override
            public void faild() {
                locationClient.stop();
                locationClient.start();
            }
        }));
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops locating when the screen is destroyed; without this, the restart on failure would
        // keep it running.
        locationClient.stop();
        super.onDestroy();
    }
}
