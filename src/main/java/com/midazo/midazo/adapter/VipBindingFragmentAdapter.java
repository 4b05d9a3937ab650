/*
 * Serves a caller-built list of Fragments as ViewPager pages. FragmentPagerAdapter calls getItem
 * only for pages it has not yet added, so each page's fragment comes from the list.
 */
package com.midazo.midazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：第 i 页就是列表里的第 i 个 Fragment
 */
public class VipBindingFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Kept by reference; page i is always list element i.
	 */
	private List<Fragment> list;

	public VipBindingFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
