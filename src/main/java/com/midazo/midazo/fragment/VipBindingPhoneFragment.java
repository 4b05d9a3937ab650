/*
 * Inflates the fg_vip_binding_phone form, routes clicks on its verification button to the host
 * activity, and keeps the root view in a static field while it exists.
 */
package com.midazo.midazo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.midazo.R;

/**
 * 会员卡绑定第二页：按手机号绑定（卡号、姓名、手机号、验证码）。
 * 输入框由 MyVipBindingActivity 通过 view 取值；获取验证码按钮交给该页面的 onClick 处理。
 */
public class VipBindingPhoneFragment extends Fragment {

	/**
	 * One slot for all instances. It holds the newest view and is null before the first
	 * onCreateView and after that view is destroyed.
	 */
	public static View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fg_vip_binding_phone, container, false);
		// The cast requires the host activity to implement View.OnClickListener. With any other
		// host this line throws ClassCastException.
		view.findViewById(R.id.bt_vip_binding_get_verification).setOnClickListener((View.OnClickListener) getActivity());
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only this fragment's own view is cleared, so a newer instance's view is kept.
		if (view == getView()) {
			view = null;
		}
	}
}
