/*
 * Shows one news article by loading a web page into a WebView built in code, with the news id from
 * the launching intent placed in the query string.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.util.Urls;

@SuppressLint("SetJavaScriptEnabled")
public class NewDetailsActivity extends BaseActivity {

	// 新闻详情
	private WebView webView;

	private String id;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView=new WebView(this);
		addChildView(webView);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.new_details);
		// The "id" extra is set by NewActivity. If it is missing, string concatenation puts the
		// text "null" into the URL.
		id = getIntent().getStringExtra("id");
		System.out.println("base---id---->"+id);
		String url = Urls.baseUrl + "/YZWDH5/news_detail.html?newsId=" + id + "&type=0";
		System.out.println("base---url---->"+url);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// JavaScript is enabled, which is why the class carries the SetJavaScriptEnabled
		// suppression.
		settings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if it has
		// expired, and goes to the network only when there is no cached copy.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl(url);
	}

}
