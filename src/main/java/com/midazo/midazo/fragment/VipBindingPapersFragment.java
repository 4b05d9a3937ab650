/*
 * Inflates the fg_vip_binding_papers form and keeps its root view in a static field for as long as
 * that view exists.
 */
package com.midazo.midazo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.midazo.R;

/**
 * 会员卡绑定第一页：按证件绑定（卡号、姓名、证件号）。
 * 输入框由 MyVipBindingActivity 通过 view 取值。
 */
public class VipBindingPapersFragment extends Fragment {

	/**
	 * Shared by every instance of this class. It holds the most recently created view and is null
	 * before the first onCreateView and after that view is destroyed.
	 */
	public static View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_vip_binding_papers, container, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared only while it still points at this fragment's view, so a view created by a newer
		// instance stays in place.
		if (view == getView()) {
			view = null;
		}
	}
}
