/*
 * Hosts a three-tab screen whose checkable buttons swap AppointFragment, FinishFragment and
 * FormFragment inside one container. initTag picks up fragments the manager already holds under
 * their tags, then wires each button's listener. onCreate checks button1 last, so that listener
 * fires and shows the first tab. Each switch is one transaction that hides every known fragment,
 * then adds the chosen one on first use or shows it again later, so fragments are created lazily
 * and kept alive.
 */
package com.midazo.midazo.second.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityOrderdBinding;
import com.midazo.midazo.second.activity.AppointFragment;
import com.midazo.midazo.second.activity.FinishFragment;
import com.midazo.midazo.second.activity.FormFragment;
import com.midazo.midazo.second.activity.NfmomoAc;

public class OrderdActivity extends NfmomoAc {

    private ActivityOrderdBinding binding;
    private Context context;
    private FragmentManager manager;
    private AppointFragment fragment1; // 第一个页面
    private FinishFragment fragment2; // 第二个页面
    private FormFragment fragment3; // 第三个页面
    /**
     * 0 means no tab is shown yet, so the first check of any button always passes the nowFragment
     * test; 1 to 3 match button1 to button3.
     */
    private int nowFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_orderd);
        context = this;
        initView();
        initTag();
        // Must follow initTag, because the check only fires the listener once it is set; the
        // listener then adds fragment1 and sets nowFragment to 1.
        binding.button1.setChecked(true);
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_appoint_title);
        binding.topbar.back.setOnClickListener(v -> finish());
    }

    // 将所有的Fragment都置为隐藏状态。
    private void hideFragments(FragmentTransaction transaction) {
        // Null fragments are skipped because they were never added. The hides go into the caller's
        // transaction, so they take effect together with its add or show on commit.
        if (fragment1 != null)
            transaction.hide(fragment1);
        if (fragment2 != null)
            transaction.hide(fragment2);
        if (fragment3 != null)
            transaction.hide(fragment3);
    }

    private void initTag() {
        // These tags match those used in transaction.add below, so fragments the manager still
        // holds are reused instead of being added again into myFrameLayout. On a fresh start all
        // three lookups return null.
        manager = getFragmentManager();
        fragment1 = (AppointFragment) manager.findFragmentByTag("fragment1");
        fragment2 = (FinishFragment) manager.findFragmentByTag("fragment2");
        fragment3 = (FormFragment) manager.findFragmentByTag("fragment3");
        binding.button1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && nowFragment != 1) {
                binding.text1.setBackgroundResource(R.drawable.three_left_choosed);
                binding.text1.setTextColor(this.getResources().getColor(R.color.white));
                FragmentTransaction transaction = manager.beginTransaction();
                hideFragments(transaction);
                if (fragment1 == null){
                    fragment1 = new AppointFragment();
                    transaction.add(R.id.myFrameLayout,fragment1,"fragment1");
                }else {
                    transaction.show(fragment1);
                }
                transaction.commit();
                nowFragment = 1;
            } else {
                binding.text1.setBackgroundResource(R.drawable.three_left_nochoose);
                binding.text1.setTextColor(this.getResources().getColor(R.color.red));
            }
        });
        binding.button2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: tab 1 is up and button2 is checked, so fragment1 is hidden, fragment2 is
            // created and added as "fragment2", and nowFragment becomes 2. Checking button1 again
            // hides both and shows the existing fragment1.
            if (isChecked && nowFragment != 2) {
                binding.text2.setBackgroundResource(R.drawable.three_middle_choosed);
                binding.text2.setTextColor(this.getResources().getColor(R.color.white));
                FragmentTransaction transaction = manager.beginTransaction();
                hideFragments(transaction);
                if (fragment2 == null){
                    fragment2 = new FinishFragment();
                    transaction.add(R.id.myFrameLayout,fragment2,"fragment2");
                }else {
                    transaction.show(fragment2);
                }
                transaction.commit();
                nowFragment = 2;
            } else {
                binding.text2.setBackgroundResource(R.drawable.three_middle_nochoose);
                binding.text2.setTextColor(this.getResources().getColor(R.color.red));
            }
        });
        binding.button3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && nowFragment != 3) {
                binding.text3.setBackgroundResource(R.drawable.three_right_choosed);
                binding.text3.setTextColor(this.getResources().getColor(R.color.white));
                FragmentTransaction transaction = manager.beginTransaction();
                hideFragments(transaction);
                if (fragment3 == null){
                    fragment3 = new FormFragment();
                    transaction.add(R.id.myFrameLayout,fragment3,"fragment3");
                }else {
                    transaction.show(fragment3);
                }
                transaction.commit();
                nowFragment = 3;
            } else {
                binding.text3.setBackgroundResource(R.drawable.three_right_nochoose);
                binding.text3.setTextColor(this.getResources().getColor(R.color.red));
            }
        });
    }
}
