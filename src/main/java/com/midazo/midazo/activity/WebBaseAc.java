/*
 * Opens the address from the url intent extra in a WebView under a title bar, where back closes
 * the activity. JavaScript runs, zoom is off, pages skip the cache, and links open in the same
 * view.
 */
package com.midazo.midazo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.WebLayoutBinding;
import com.midazo.midazo.second.activity.NfmomoAc;

public class WebBaseAc extends NfmomoAc {
    private WebLayoutBinding bindView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView = DataBindingUtil.setContentView(this, R.layout.web_layout);
        // Without the extra, url stays null and is still passed to initWeb.
        if (getIntent() != null)
            url = getIntent().getStringExtra("url");
        bindView.topbar.title.setText(R.string.sec_ticket_title);
        bindView.topbar.back.setOnClickListener(v -> finish());
        bindView.topbar.rightImg.setVisibility(View.GONE);
        initWeb(url);
    }

    private void initWeb(String url) {
        WebSettings webSettings = bindView.web.getSettings();
        // Passwords and form data entered in these pages are not stored.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        bindView.web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bindView.web.loadUrl(url);
                return true;
            }
        });
        bindView.web.loadUrl(url);
    }
}
