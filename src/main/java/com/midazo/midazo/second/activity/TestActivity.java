/*
 * Shows a titled screen whose back control closes it and whose next button opens TestActivity's
 * successor, TestResultActivity, continuing on from PersonalActivity.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityTestBinding;

/**
 * 测试
 */
public class TestActivity extends NfmomoAc {
    private ActivityTestBinding binding;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_test_title);
        binding.topbar.back.setOnClickListener(v -> finish());
        initNext();
    }

    private void initNext() {
        binding.next.setOnClickListener(view -> {
            // This screen is not finished, so going back from the result returns here.
            Intent i = new Intent(this, TestResultActivity.class);
            startActivity(i);
        });
    }
}
