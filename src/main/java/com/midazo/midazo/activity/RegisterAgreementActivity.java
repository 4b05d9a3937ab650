/*
 * Loads the agreement page from the server into a WebView and returns the user's choice to the
 * caller. Both buttons finish with result code 1 and a boolean "isAgree" extra, false for decline
 * and true for accept. RegisterActivity reads that extra to set its agreement checkbox.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;

@SuppressLint("HandlerLeak")
public class RegisterAgreementActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.register_agreement)
	private WebView webView;
	@InjectView(R.id.bt_register_agreement_no)
	private Button btno;
	@InjectView(R.id.bt_register_agreement_ok)
	private Button btok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_register_agreement);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.register_agreement);
		btno.setOnClickListener(this);
		btok.setOnClickListener(this);
		obtainData();
	}
     
	private void obtainData() {
		setWebUrl(HttpHelper.httpUrl+"mobi/ad/ad!agreement.action");
	}
	
	@Override
	public void onClick(View v) {
	   switch (v.getId()) {
	case R.id.bt_register_agreement_no:
		Intent intent = new Intent();
		intent.putExtra("isAgree", false);
		// The result code is the same for both buttons; only the extra tells them apart.
		setResult(1, intent);
		finish();
		break;
	case R.id.bt_register_agreement_ok:
		Intent intent2 = new Intent();
		intent2.putExtra("isAgree", true);
		setResult(1, intent2);
		finish();
		break;
	}
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	public  void setWebUrl(String url){
		//获取WebSettings设置WebView属性
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// Serves any cached copy even if stale, so a revised agreement may not appear until the
		// cache is cleared.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(0);
		// Alpha 2 of 255 leaves the view background almost invisible.
		webView.getBackground().setAlpha(2);
		webView.loadUrl(url);
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets links tapped in the agreement load inside this WebView
				// rather than in an outside browser.
				return false;
			}	
		});
	}

	
}
