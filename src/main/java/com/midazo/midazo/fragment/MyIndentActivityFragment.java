/*
 * Hosts a four-page ViewPager of child order-list fragments, with a row of four radio buttons and
 * four indicator views above it. Tapping a button moves the pager, and every page change, whether
 * by tap or by swipe, comes back through onPageSelected, which checks the matching button and
 * shows the matching indicator. The child fragments are created only while this fragment is both
 * laid out and visible to the user. When it is hidden, the tabs reset to the first page and the
 * pager gets an empty adapter.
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

/**
 * 我的订单活动订单
 * */
@SuppressLint("InflateParams")
public class MyIndentActivityFragment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager pager;
	private RadioButton[] rbs;

	/**
	 * Backing list handed to the pager adapter; pager positions 0 to 3 line up with rbs 0 to 3 and
	 * with the indicator views one to four.
	 */
	private List<Fragment> list;

	private View view;
	private View one, two, three, four;

	/**
	 * Becomes true in onCreateView so initialiselist knows pager and list exist, since visibility
	 * hints can arrive before the view is built.
	 */
	private boolean isPrepared = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			initialiselist();
		} else {
			// This hint can arrive before onCreateView, when list, pager and rbs are still null,
			// so the reset runs only once the view exists.
			if (list != null && pager != null) {
				rbs[0].setChecked(true);
				initRadioLine(0);

				list.clear();
				// A fresh adapter over the now empty list detaches the four child pages; they are
				// rebuilt the next time this fragment becomes visible.
				pager.setAdapter(new VipBindingFragmentAdapter(
						getChildFragmentManager(), list));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fg_my_indent_activity, null);
		list = new ArrayList<Fragment>();
		isPrepared = true;
		initialise();

		return view;
	}

	/**
	 * 初始化
	 * */
	private void initialise() {
		// initView must run before initialiselist, because initialiselist sets the adapter on
		// pager.
		initView();
		initialiserbs();
		initialiselist();
	}

	/**
	 * 初始化fragment
	 * */
	private void initialiselist() {
		// Requires both flags, so whichever of onCreateView and setUserVisibleHint(true) happens
		// last is the one that builds the pages.
		if (isPrepared && getUserVisibleHint()) {
			list.add(new MyIndentAllActivityFragment());
			list.add(new MyIndentPayWaitActivityFragment());
			list.add(new MyIndentPayActivityFragment());
			list.add(new MyIndentFinishActivityFragment());
			pager.setAdapter(new VipBindingFragmentAdapter(
					getChildFragmentManager(), list));
		}
	}

	/**
	 * 初始化radiobutton
	 * */
	private void initialiserbs() {
		// Index order matches the pager positions used in onClick and onPageSelected.
		rbs = new RadioButton[4];
		rbs[0] = (RadioButton) view
				.findViewById(R.id.rb_shop_indent_activity_all);
		rbs[1] = (RadioButton) view
				.findViewById(R.id.rb_shop_indent_activity_payment);
		rbs[2] = (RadioButton) view
				.findViewById(R.id.rb_shop_indent_activity_payment_on);
		rbs[3] = (RadioButton) view
				.findViewById(R.id.rb_shop_indent_activity_finish);
		rbs[0].setOnClickListener(this);
		rbs[1].setOnClickListener(this);
		rbs[2].setOnClickListener(this);
		rbs[3].setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {

		pager = (ViewPager) view.findViewById(R.id.vp_my_indent_activity);
		pager.setOnPageChangeListener(this);

		one = view.findViewById(R.id.view_activity_one);
		two = view.findViewById(R.id.view_activity_two);
		three = view.findViewById(R.id.view_activity_three);
		four = view.findViewById(R.id.view_activity_four);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 3 change nothing.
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
	 * 切换指示线
	 * */
	private void initRadioLine(int position) {
		// Hides all four indicators first, then shows the one for position; for position 2 only
		// three ends up visible, and an out-of-range position leaves all four hidden.
		if (one.getVisibility() == View.VISIBLE) {
			one.setVisibility(View.INVISIBLE);
		}
		if (two.getVisibility() == View.VISIBLE) {
			two.setVisibility(View.INVISIBLE);
		}
		if (three.getVisibility() == View.VISIBLE) {
			three.setVisibility(View.INVISIBLE);
		}
		if (four.getVisibility() == View.VISIBLE) {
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
		case R.id.rb_shop_indent_activity_all:
			// setCurrentItem leads to onPageSelected, which updates the checked button and the
			// indicator, so the click handler only has to move the pager.
			pager.setCurrentItem(0);
			break;
		case R.id.rb_shop_indent_activity_payment:
			pager.setCurrentItem(1);
			break;
		case R.id.rb_shop_indent_activity_payment_on:
			pager.setCurrentItem(2);
			break;
		case R.id.rb_shop_indent_activity_finish:
			pager.setCurrentItem(3);
			break;
		}
	}

}
