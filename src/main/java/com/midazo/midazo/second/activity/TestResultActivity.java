/*
 * Shows a result list with pull refresh and a retest action in the title bar. The adapter gets
 * null data, and the refresh and load callbacks only show a toast and close the indicators, so
 * nothing is loaded here.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityTestResultBinding;
import com.midazo.midazo.second.adapter.TestResultAdapter;

/**
 * 检测结果
 */
public class TestResultActivity extends NfmomoAc {
    private ActivityTestResultBinding binding;
    private Context context;
    private TestResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_result);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_testresult_title);
        binding.topbar.back.setOnClickListener(v -> finish());
        binding.topbar.rightWord.setText(R.string.sec_testresult_again);
        binding.topbar.rightWord.setVisibility(View.VISIBLE);

        initAagin();

        adapter = new TestResultAdapter(this, null);
        binding.list.setAdapter(adapter);
        binding.refresh.setOnHeaderRefreshListener(view -> {
            toast("刷新");
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            toast("加载更多");
            closeRefreshOrLoad();
        });
    }

    private void initAagin() {
        binding.topbar.rightWord.setOnClickListener(view -> {
            // Opens a fresh TestActivity and finishes this one, so the result screen is not left
            // under the new test.
            Intent i = new Intent(this, TestActivity.class);
            startActivity(i);
            finish();
        });
    }

    /**
     * Finishes both header and footer whichever pull started, so one helper serves both listeners.
     */
    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }
}
