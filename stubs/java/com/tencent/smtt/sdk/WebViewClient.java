/*
 * Stand-in for Tencent X5's WebViewClient (not served here): what the app overrides; the X5
 * WebView stand-in calls it from the system WebView's client.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** 返回 true 表示链接由应用自己处理 */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
