/*
 * Serves a fixed list of ready-made Views as ViewPager pages, one View per page. Each View is
 * added to the pager when its page is created and removed when it is destroyed, and the View
 * object itself serves as the page key.
 */
package com.midazo.midazo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品图片 ViewPager 的适配器：每页是列表里的一个 View
 */
public class ViewPagerAdapter2 extends PagerAdapter {

	/**
	 * Kept by reference; page i is always the i-th View.
	 */
	private List<View> views;

	public ViewPagerAdapter2(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the View itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The View must not already have a parent; destroyItem removes it, so it can be added
		// again later.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
