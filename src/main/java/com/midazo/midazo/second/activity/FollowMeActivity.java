/*
 * Shows a two-tab screen with a pull-to-refresh list and a test link to PersonalActivity. The tag
 * field records the selected tab; setTab keeps it in step with the tab colors and backgrounds, and
 * each tab change calls okAcitivityList. The list adapter is built with null data. Both the
 * pull-down and pull-up handlers show a toast through the inherited toast method, then close the
 * refresh indicators.
 */
package com.midazo.midazo.second.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.WindowManager;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityFollowMeBinding;
import com.midazo.midazo.second.adapter.FollowMeAdapter;

public class FollowMeActivity extends NfmomoAc {
    private ActivityFollowMeBinding binding;
    private int page = 1;
    private String num = "10";
    private FollowMeAdapter adapter;
    /**
     * Holds the selected tab, "left" or "right"; the click handlers compare against it, so tapping
     * the tab already selected does nothing.
     */
    private String tag = "left";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for the soft keyboard to stay hidden while this window is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_follow_me);
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_followme_title);
        binding.topbar.back.setOnClickListener(view -> finish());
        // Selects the left tab at start, so tag and the tab styling agree before any click.
        setTab("left");
        binding.tab1.setOnClickListener(view -> {
            if (!tag.equals("left"))
                setTab("left");
        });
        binding.tab2.setOnClickListener(view -> {
            if (!tag.equals("right"))
                setTab("right");
        });

        adapter = new FollowMeAdapter(this, null);
        binding.list.setAdapter(adapter);
        binding.refresh.setOnHeaderRefreshListener(view -> {
            // TODO: 刷新
            toast("刷新");
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            // TODO: 加载更多

            toast("加载更多");
            closeRefreshOrLoad();
        });
        jumpTest();
    }

    /**
     * One helper serves both the pull-down and pull-up listeners, so it ends both the footer and
     * the header indicator.
     */
    private void closeRefreshOrLoad() {
        //关闭刷新
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void jumpTest() {
        binding.test.setOnClickListener(view -> {
            Intent intent = new Intent(this, PersonalActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Any value other than "left" selects the right tab. The chosen tab gets white text and a
     * filled drawable, and the other gets orange text and an empty one. okAcitivityList is called
     * on both paths.
     */
    private void setTab(String tabName) {
        if (tabName.equals("left")) {
            tag = "left";
            binding.tab1.setTextColor(getResources().getColor(R.color.white));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_full);
            binding.tab2.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_empty);

            okAcitivityList();
        } else {
            tag = "right";
            binding.tab1.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_empty);
            binding.tab2.setTextColor(getResources().getColor(R.color.white));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_full);

            okAcitivityList();
        }
    }

    private void okAcitivityList() {
        // TODO: 活动列表
        // TODO: 活动类别

    }
}
