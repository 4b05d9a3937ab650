/*
 * About screen that, once created, posts a fixed type to the aboutus endpoint and, when the reply
 * passes Block.verifyBean, shows the first entry's content in a TextView. setWebView holds the
 * WebView setup: single-column layout, JavaScript, cache-first loading, then the given address.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.AboutUsBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * @describe:关于我们
 */
public class SetMyActivity extends BaseActivity {


    private final String url = ":8082/yzwdappserver/app/banner/aboutus?type=20";
    @InjectView(R.id.webView)
    private WebView webView;
    @InjectView(R.id.content)
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_set_my);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.set_five);

        //设置上面的字
        setContent();
    }

    private void setContent() {//关于我们请求网络
        OkHttpUtils.post().url(Urls.aboutus)
                .tag(this).addParams("type", "10").build()
                .execute(new ResultCallback<AboutUsBean>(this) {
                    @Override
                    public void onResponse(AboutUsBean aboutUsBean, int internetId) {
                        if (Block.verifyBean(SetMyActivity.this, aboutUsBean)) {
                            // Only the first entry of aulist is shown, so the reply must hold at
                            // least one item.
                            content.setText(aboutUsBean.getData().getAulist().get(0).getContent());
                        }
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String url) {
        // Single-column layout fits text to the screen width, and LOAD_CACHE_ELSE_NETWORK serves
        // cached pages before going to the network.
        WebSettings ws = webView.getSettings();//得到webView里面的配置
        //排版适应屏幕
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载html自执行javascript,支持js
        ws.setJavaScriptEnabled(true);
        //设置数据缓存加载优先级
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(url);
    }

}
