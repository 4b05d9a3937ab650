/*
 * Shows the connection-failure layout and sets click listeners on ll_cen and bt_finash, whose
 * handler branches do nothing.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

public class WristbandConnectFailureAc extends Activity implements View.OnClickListener{

    @InjectView(R.id.bt_finash)
    private Button bt_finash;
    @InjectView(R.id.ll_cen)
    private LinearLayout ll_cen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wristband_connect_failure);
        Injector.get(this).inject();
        ll_cen.setOnClickListener(this);
        bt_finash.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches are empty, so tapping either view has no effect.
        switch (v.getId()){
            case R.id.ll_cen:
                break;
            case R.id.bt_finash:
                break;
        }
    }
}
