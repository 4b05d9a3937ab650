/*
 * Hosts four order-list pages in a ViewPager, kept in step with a row of four radio buttons and
 * four underline views. Pages and controls are built only once the view exists and the fragment is
 * visible, whether that happens in onCreateView or in a later visibility hint. Tapping a button
 * moves the pager, and a page change checks the matching button and shows only its underline.
 * Leaving view resets to the first tab and empties the pager, so the next visible hint rebuilds
 * the pages.
 */
package com.midazo.midazo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.midazo.midazo.R;
import com.midazo.midazo.adapter.VipBindingFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MyIndentShopFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener  {

	private View view;
	private RadioButton[] rbs;
	private View one,two,three,four;
	private ViewPager pager;
	private List<Fragment> list;
	/**
	 * Set in onCreateView; before that view is null, so initialise must do nothing.
	 */
	private boolean isPrepared = false;//是否已经进行过对控件初始化
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			initialise();
		}else {
			// pager is assigned only by initView, so this skips a hint that arrives before the
			// pages were ever built; rbs and the underline views are set in that same pass.
			if (list!=null&&pager!=null) {
				rbs[0].setChecked(true);
				initRadioLine(0);
				list.clear();
				// The new adapter gets the emptied list, so the pager shows no pages until
				// initialise refills it.
				pager.setAdapter(new VipBindingFragmentAdapter(getChildFragmentManager(), list));
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.fg_my_indent_shop, null);
		 list = new ArrayList<Fragment>();
		 isPrepared = true;
		 
		 // Covers a fragment already marked visible when its view is created, since an earlier
		 // hint found isPrepared false and built nothing.
		 initialise();
		 
		 return view;
	}
	
	/**
	 * 控件已初始化且当前可见时，初始化页面
	 */
	private void initialise(){
		if (isPrepared&&getUserVisibleHint()) {
			// initView must run first because initialiselist uses pager and initRadioLine uses the
			// underline views.
			initView();
			initialiserbs();
			initialiselist();
		}
	}
	/**
	 * 初始化下面填充的fragment页面
	 */
	private void initialiselist() {
		// List order fixes page indexes 0 to 3, which must match the button order in rbs and the
		// ids in onClick.
		list.add(new MyIndentAllFragment());
		list.add(new MyIndentPayWaitFragment());
		list.add(new MyIndentPayFragment());
		list.add(new MyIndentFinishFragment());
		
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new VipBindingFragmentAdapter(this.getChildFragmentManager(), list));
	}
	/**
	 * 初始化上面radio选项
	 */
	private void initialiserbs() {
		rbs = new RadioButton[4];
		rbs[0] = (RadioButton) view.findViewById(R.id.rb_shop_indent_all);
		rbs[1] = (RadioButton) view.findViewById(R.id.rb_shop_indent_payment);
		rbs[2] = (RadioButton) view.findViewById(R.id.rb_shop_indent_payment_on);
		rbs[3] = (RadioButton) view.findViewById(R.id.rb_shop_indent_finish);
		
		rbs[0].setOnClickListener(this);
		rbs[1].setOnClickListener(this);
		rbs[2].setOnClickListener(this);
		rbs[3].setOnClickListener(this);
	}
	
	private void initView() {
		pager = (ViewPager) view.findViewById(R.id.vp_my_indent_shop);
		one = view.findViewById(R.id.view_one);
		two = view.findViewById(R.id.view_two);
		three = view.findViewById(R.id.view_three);
		four = view.findViewById(R.id.view_four);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			rbs[0].setChecked(true);
			initRadioLine(0);
			break;
		case 1:
			rbs[1].setChecked(true);
			initRadioLine(1);
			break;
		case 2:
			rbs[2].setChecked(true);
			initRadioLine(2);
			break;
		case 3:
			rbs[3].setChecked(true);
			initRadioLine(3);
			break;
		}
	}
	
	/**
	 * 设置viewpage页面滑动对应的下面跟着的划线：用以实现效果
	 * @param position
	 */
	private void initRadioLine(int position) {
		// Hide every underline first so exactly one stays visible for positions 0 to 3; any other
		// position leaves all four hidden.
		if (one.getVisibility()==View.VISIBLE) {
			one.setVisibility(View.INVISIBLE);
		}
		if (two.getVisibility()==View.VISIBLE) {
			two.setVisibility(View.INVISIBLE);
		}
		if (three.getVisibility()==View.VISIBLE) {
			three.setVisibility(View.INVISIBLE);
		}
		if (four.getVisibility()==View.VISIBLE) {
			four.setVisibility(View.INVISIBLE);
		}
		
		switch (position) {
		case 0:
			one.setVisibility(View.VISIBLE);
			break;
		case 1:
			two.setVisibility(View.VISIBLE);
			break;
		case 2:
			three.setVisibility(View.VISIBLE);
			break;
		case 3:
			four.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_shop_indent_all:
			// setCurrentItem fires onPageSelected when the page changes, which checks the button
			// and moves the underline.
			pager.setCurrentItem(0);
			break;
		case R.id.rb_shop_indent_payment:
			pager.setCurrentItem(1);
			break;
		case R.id.rb_shop_indent_payment_on:
			pager.setCurrentItem(2);
			break;
		case R.id.rb_shop_indent_finish:
			pager.setCurrentItem(3);
			break;
		}
	}

}
