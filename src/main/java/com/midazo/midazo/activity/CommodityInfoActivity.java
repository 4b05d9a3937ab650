/*
 * Shows a product's detail text, taken from the "details" extra, in a WebView, reusing the
 * club-detail layout with its image hidden. The extra is wrapped in a full HTML page with a
 * fixed-scale viewport, no-cache meta tags and a style that stretches images to the full width.
 * The page is then loaded with a transparent WebView background.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

public class CommodityInfoActivity extends BaseActivity {
	
	@InjectView(R.id.iv_img)
	private ImageView iv_img;
	@InjectView(R.id.webView)
	private WebView webView;
	Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_club_detail);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initialise() {
		iv_img.setVisibility(View.GONE);
		// Despite the variable name, this value is inserted into the page as HTML markup, not
		// loaded as an address.
		String url=getIntent().getStringExtra("details");
		setTitle(R.string.goods_info);
		StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head lang='en'><meta charset='UTF-8'><meta name='viewport' ");
        sb.append("content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0'>");
        sb.append("<meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-mobile-web-app-status-bar-style' ");
        sb.append("content='black'><meta name='format-detection' content='telephone=no'><meta http-equiv='Expires' CONTENT='-1'>");
        sb.append("<meta http-equiv='Cache-Control' CONTENT='no-cache'><meta http-equiv='Pragma' CONTENT='no-cache'><title> </title>");
        sb.append("<style>.imglist{width:100%;height: 100%}.imglist img{width:100%;height: 100% }</style>");
        sb.append("</head><body><div class='imglist'>");
        sb.append("<div style='color:#eeeeee'>");
        sb.append(url);
        sb.append("</div>");
        sb.append("</div></body></html>");
        //webview 背景透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // With a null base URL, the WebView resolves relative references in the markup against
        // about:blank.
        webView.loadDataWithBaseURL(null,sb.toString(),"text/html", "utf-8",null);
	}
}
