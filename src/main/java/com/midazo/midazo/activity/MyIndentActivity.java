/*
 * Order list screen with two fragment pages, shop orders and activity orders, in a ViewPager kept
 * in step with two radio buttons. Tapping a button moves the pager and swiping the pager checks
 * the matching button. The public string constants are order status codes, with the shop-order and
 * activity-order statuses in separate groups.
 */
package com.midazo.midazo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.VipBindingFragmentAdapter;
import com.midazo.midazo.fragment.MyIndentActivityFragment;
import com.midazo.midazo.fragment.MyIndentShopFragment;
import com.midazo.midazo.inject.Injector;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页面
 */
public class MyIndentActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private ViewPager pager;

    private List<Fragment> list;

    /**
     * rb[i] stands for pager page i, so its order must match the fragment order built in initlist.
     */
    private RadioButton rb[];

    // 待付款
    public static final String AWAIT_PAY = "10701";
    // 待发货
    public static final String SHIPMENTS = "10702";
    // 待收货
    public static final String ALREADY_PAY = "1070201";
    // 待评价
    public static final String AWAIT_EVALUATE = "10703";
    // 已完成
    public static final String COMPLETED = "10704";

    // 退货待审核
    public static final String RETURN_DIT = "10705";
    // 退货中
    public static final String RETURN_ING = "10706";
    // 退货完成
    public static final String RETURN_COMPLETED = "10707";

    // 已失效
    public static final String INVALID = "10708";

    /**
     * 待付款id：10601
     */
    public static final String AWAIT_PAY_ACTIVITY = "10601";
    /**
     * 已支付待确认id：10602
     */
    public static final String ALREADY_PAY_ACTIVITY = "10602";
    /**
     * 已完成id：10603
     */
    public static final String COMPLETED_ACTIVITY = "10603";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addChildView(R.layout.ac_my_indent);
        Injector.get(this).inject();
        initialise();
    }

    private void initrbs() {
        rb = new RadioButton[2];
        rb[0] = (RadioButton) findViewById(R.id.rb_shop_indent_left);
        rb[1] = (RadioButton) findViewById(R.id.rb_shop_indent_right);

        rb[0].setOnClickListener(this);
        rb[1].setOnClickListener(this);
    }

    private void initlist() {
        list = new ArrayList<Fragment>();
        // Page 0 is shop orders and page 1 activity orders; the button and switch indices rely on
        // this order.
        list.add(new MyIndentShopFragment());
        list.add(new MyIndentActivityFragment());
        pager = (ViewPager) findViewById(R.id.vp_my_indent);
        pager.setOnPageChangeListener(this);
        VipBindingFragmentAdapter adapter = new VipBindingFragmentAdapter(
                getSupportFragmentManager(), list);
        pager.setAdapter(adapter);
    }

    @Override
    public void initialise() {
        setTitle(R.string.info_mine_order);
        // initlist runs first so pager exists; initrbs must finish before any page change, since
        // onPageSelected indexes rb.
        initlist();
        initrbs();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Only pages 0 and 1 exist; any other value is ignored.
        switch (arg0) {
            case 0:
                rb[0].setChecked(true);
                break;
            case 1:
                rb[1].setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to its page; other views are ignored.
        switch (v.getId()) {
            case R.id.rb_shop_indent_left:
                pager.setCurrentItem(0);
                break;
            case R.id.rb_shop_indent_right:
                pager.setCurrentItem(1);
                break;
        }

    }
}
