/*
 * Static security screen: inflates ac_set_phone into the base layout, injects views and sets the
 * title, with no listeners or data loading.
 */
package com.midazo.midazo.activity;

import android.os.Bundle;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.Injector;

/**
 * @describe:安全中心
 */
public class SetPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_set_phone);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.set_seven);
    }

}
