/*
 * Shows an HTML string in a WebView and carries the string across recreation in the saved-state
 * Bundle.
 */
package com.midazo.midazo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.midazo.midazo.R;

/**
 * 积分商品的描述或详情页（html）。setContent 在 onCreateView 之前调用，内容先存下，建视图时再显示。
 */
public class ShopMallDetailsFragment extends Fragment {

	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreateView reads back after recreation, when setContent has
		// not been called again.
		outState.putString("content", content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Content passed through setContent takes precedence over the saved copy.
		if (content == null && savedInstanceState != null) {
			content = savedInstanceState.getString("content");
		}
		View view = inflater.inflate(R.layout.fg_shop_mall_details, null);
		WebView webView = (WebView) view.findViewById(R.id.wv_shop_mall_details);
		// With a null base URL the page has no base to resolve relative links or images against.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		return view;
	}

}
