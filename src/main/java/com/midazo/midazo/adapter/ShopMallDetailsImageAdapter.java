/*
 * Pages through ShopMallPhoto images in an endless loop: getCount reports Integer.MAX_VALUE and
 * getItem maps each page onto the list with a modulo. setImage must supply the list before the
 * pager first asks for a page.
 */
package com.midazo.midazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midazo.midazo.bean.ShopMallPhoto;
import com.midazo.midazo.fragment.ShopMallDetailsImageFragment;

import java.util.List;

public class ShopMallDetailsImageAdapter extends FragmentPagerAdapter {
	private List<ShopMallPhoto> list;

	public void setImage(List<ShopMallPhoto> list) {
		this.list = list;
	}

	public ShopMallDetailsImageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ShopMallDetailsImageFragment fragment = new ShopMallDetailsImageFragment();
		// With 3 photos, page 7 shows photo 7 % 3 = 1; an empty list gives a fragment with no
		// image set.
		if (list.size() != 0) {
			fragment.setImage(list.get(position % list.size()));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
}
