/*
 * Sample screen combining a pull-to-refresh view with a radio group. Both pulls only show a toast
 * and close their indicators, and changing the radio selection shows a toast with a value for the
 * checked button.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityTryBinding;
import com.midazo.midazo.second.view.leftDelete.SwipeMenuItem;

/**
 * 使用PullToRefreshView
 */
public class TryAc extends NfmomoAc {
    private ActivityTryBinding binding;
    private Context context;
    private SwipeMenuItem deleteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_try);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText("标题");
        binding.topbar.back.setOnClickListener(v -> finish());
        // Each pull ends its indicator at once, since no data is fetched.
        binding.refresh.setOnHeaderRefreshListener(view -> {
            toast("刷新");
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            toast("加载更多");
            closeRefreshOrLoad();
        });
        binding.group.setOnCheckedChangeListener((group, id) -> {
            // Reads the checked button when the group's selection changes. Buttons a, b and c show 1, 2 and
            // 3; anything else, including none checked, shows the not-selected message.
            int checkedId = binding.group.getCheckedRadioButtonId();
            if (checkedId==binding.a.getId())toast(1);
            else if (checkedId==binding.b.getId())toast(2);
            else if (checkedId==binding.c.getId())toast(3);
            else toast("未选择");
        });

    }

    private void closeRefreshOrLoad() {
        // Both ends are finished on every call, so the listeners need not know which pull fired.
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }
}
