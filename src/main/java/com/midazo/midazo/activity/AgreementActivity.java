/*
 * Shows agreement text as HTML in a WebView and returns the user's choice to the screen that
 * started it. The text arrives in the intent extra named "url" and is rendered as markup, not
 * loaded as an address. Both buttons finish with RESULT_OK and differ only in the boolean
 * "isAgree" extra, so the caller must read that extra to learn the answer.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

/**
 * 约课协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.bt_no_agree)
	private Button bt_no_agree;
	@InjectView(R.id.bt_agree)
	private Button bt_agree;
	@InjectView(R.id.webView)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_event_agreement);
		Injector.get(this).inject();
		initialise();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initialise() {
		String agreement = getIntent().getStringExtra("url");
		setTitle(R.string.event_agreement);
		bt_no_agree.setOnClickListener(this);
		bt_agree.setOnClickListener(this);
		// Wraps the text in a white-text div, and setBackgroundColor(0) makes the WebView
		// transparent. If the extra is absent, StringBuffer.append writes the literal text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div style='color:#ffffff'>");
		buffer.append(agreement);
		buffer.append("</div>");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(0);
		webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		boolean isAgree = false;
		// The launching intent is reused as the result, so its original extras, including "url",
		// go back with "isAgree".
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.bt_no_agree:
			intent.putExtra("isAgree", isAgree);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.bt_agree:
			isAgree = true;
			intent.putExtra("isAgree", isAgree);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
