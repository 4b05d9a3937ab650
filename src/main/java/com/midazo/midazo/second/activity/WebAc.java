/*
 * Hosts a web page inside a Tencent X5 WebView and picks the page from the intent extras "type",
 * "id" and "cno". Types "0", "1" and "2" post a course-detail request, "3" posts a news request
 * and "4" posts a club request; "5" loads a fixed shop address, and any other type leaves the view
 * empty. Each request callback builds the final address from the returned base URL plus query
 * parameters. It stores that address in webUrl and the first detail title, if any, in titleName.
 * Page scripts later reach back() and share() through the "interface" bridge, and share() reads
 * those two fields.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityWebBinding;
import com.midazo.midazo.second.bean.WebBean;
import com.midazo.midazo.second.bean.WebBean1;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.wristStrap.utils.StringUtils;
import com.yzwd.view.umeng.CustomShareBoard;
import com.zhy.http.okhttp.OkHttpUtils;

public class WebAc extends NfmomoAc{
    private ActivityWebBinding binding;
    private Context context;
    /**
     * type, id and cno start as "" and stay "" when the extra is missing, because initView reads
     * them with a "" default; the equals checks below rely on this never being null.
     */
    private String type="";
    private String id="";
    /**
     * This handler is created with the activity, so it posts to the main thread; back() and
     * share() use it because WebView calls bridge methods off the UI thread.
     */
    private Handler mHandler=new Handler();
    /**
     * webUrl and titleName are filled only by a successful request callback, and share() reads
     * them. titleName stays "" when the response has no detail list; webUrl is never set for type
     * "5".
     */
    private String webUrl;
    private String cno="";
    private String titleName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, since every loader writes to binding.web.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_web);
        context=this;
        initView();
    }
    private void initView(){
        id = this.getIntent().getExtras().getString("id","");
        type = this.getIntent().getExtras().getString("type","");
        cno = this.getIntent().getExtras().getString("cno","");
        Log.e("FitnessApp",id);
        Log.e("FitnessApp",type);
        // Settings, the client and the JavaScript bridge are applied before any loadUrl call, so
        // the first page already runs with them.
        initWeb();
        // Types "0", "1" and "2" share one endpoint and differ only in the detailtype parameter
        // that okGetWebUrl derives from type.
        if(type.equals("0") || type.equals("1")|| type.equals("2")) {
            okGetWebUrl();
        }else if(type.equals("3")){
            okGetNewsUrl();
        }else if(type.equals("4")){
            okGetClubUrl();
        }
        else if(type.equals("5")){
            String s="http://shop.example/vshop/Index?PageId=171130&sionid=SESSION_ID_PLACEHOLDER";
            binding.web.loadUrl(s);
        }
    }
    private void initWeb(){
        WebSettings webSettings = binding.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        binding.web.setDrawingCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        binding.web.getSettings().setSupportZoom(true);
        binding.web.getSettings().setBuiltInZoomControls(true);
        binding.web.getSettings().setDisplayZoomControls(false);
        binding.web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Page scripts see this activity as window.interface, and only the @JavascriptInterface
        // methods back and share are meant to be called from it.
        binding.web.addJavascriptInterface(this, "interface");
    }
    @JavascriptInterface
    public void back(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
    private void okGetWebUrl(){
        OkHttpUtils.post()
                .url(Urls.getWebInfo)
                .tag(this)
                .addParams("detailtype",type.equals("1")?"1":"2")
                .addParams("courseid",id)
                .build()
                .execute(new ResultCallback<WebBean>(this){
                    @Override
                    public void onResponse(WebBean bean, int internetId) {
                        if (bean != null && !StringUtils.isBlank(bean.getData().getUrl())) {
                            if(bean.getData().getDetaillist()!=null && bean.getData().getDetaillist().size()>0){
                                titleName = bean.getData().getDetaillist().get(0).getTitle();
                            }
                            webUrl = bean.getData().getUrl()+"?gymId="+id+"&detailType="+(type.equals("1")?"1":"2");
                            binding.web.loadUrl(bean.getData().getUrl()+"?gymId="+id+"&detailType="+(type.equals("1")?"1":"2"));
                        }else{
                            // A blank URL shows a dialog whose only button dismisses it and closes
                            // the activity, so the user never stays on an empty page.
                            AlertDialog alert=new AlertDialog.Builder(context).setContent("暂无该课程信息").setPositiveButton("确定",(mdialog,which)->{
                                mdialog.dismiss();
                                finish();
                            }).create();
                            alert.show();
                        }
                    }
                });
    }
    private void okGetNewsUrl(){
        OkHttpUtils.post()
                .url(Urls.getNewsWeb)
                .tag(this)
                .addParams("newsid",id)
                .build()
                .execute(new ResultCallback<WebBean>(this){
                    @Override
                    public void onResponse(WebBean bean, int internetId) {
                        if (bean != null && !StringUtils.isBlank(bean.getData().getUrl())) {
                            if(bean.getData().getDetaillist()!=null && bean.getData().getDetaillist().size()>0){
                                titleName = bean.getData().getDetaillist().get(0).getTitle();
                            }
                            webUrl = bean.getData().getUrl()+"?newsId="+id+"&type=0";
                            binding.web.loadUrl(bean.getData().getUrl()+"?newsId="+id+"&type=0");
                        }else{
                            AlertDialog alert=new AlertDialog.Builder(context).setContent("暂无该新闻信息").setPositiveButton("确定",(mdialog,which)->{
                                mdialog.dismiss();
                                finish();
                            }).create();
                            alert.show();
                        }
                    }
                });
    }

    /**
     * 获取会所信息
     */
    private void okGetClubUrl(){
        // Without a club id, the club is looked up by cno and the response type is WebBean1, which
        // carries a club list. With an id, the lookup is by clubid and returns WebBean.
        if(TextUtils.isEmpty(id)){
            OkHttpUtils.post()
                    .url(Urls.getClubWeb)
                    .tag(this)
                    .addParams("cno",cno)
                    .build()
                    .execute(new ResultCallback<WebBean1>(this){
                        @Override
                        public void onResponse(WebBean1 bean, int internetId) {
                            if (bean != null && !StringUtils.isBlank(bean.getData().getUrl()) && bean.getData().getClublist()!=null && bean.getData().getClublist().size()>0) {
                                if(bean.getData().getClublist()!=null && bean.getData().getClublist().size()>0){
                                    int cid = bean.getData().getClublist().get(0).getId();
                                    webUrl = bean.getData().getUrl()+"?clubId="+cid;
                                    binding.web.loadUrl(bean.getData().getUrl()+"?clubId="+cid);
                                }
                            }else{
                                AlertDialog alert=new AlertDialog.Builder(context).setContent("暂无该会所信息").setPositiveButton("确定",(mdialog,which)->{
                                    mdialog.dismiss();
                                    finish();
                                }).create();
                                alert.show();
                            }
                        }
                    });
        }else{
            OkHttpUtils.post()
                    .url(Urls.getClubWeb)
                    .tag(this)
                    .addParams("clubid",id)
                    .build()
                    .execute(new ResultCallback<WebBean>(this){
                        @Override
                        public void onResponse(WebBean bean, int internetId) {
                            if (bean != null && !StringUtils.isBlank(bean.getData().getUrl())) {
                                if(bean.getData().getDetaillist()!=null && bean.getData().getDetaillist().size()>0){
                                    titleName = bean.getData().getDetaillist().get(0).getTitle();
                                }
                                // Here the clubId parameter is the id passed in by the caller, not
                                // a value from the response.
                                webUrl = bean.getData().getUrl()+"?clubId="+id;
                                binding.web.loadUrl(bean.getData().getUrl()+"?clubId="+id);
                            }else{
                                AlertDialog alert=new AlertDialog.Builder(context).setContent("暂无该会所信息").setPositiveButton("确定",(mdialog,which)->{
                                    mdialog.dismiss();
                                    finish();
                                }).create();
                                alert.show();
                            }
                        }
                    });
        }
    }
    @JavascriptInterface
    public void share(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The share board is shown at the bottom of the window's decor view. Title and
                // content are both titleName, and the link is webUrl. setParams is called only
                // after all three values are set.
                CustomShareBoard shareBoard = new CustomShareBoard(WebAc.this);
                shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0, 0);
                shareBoard.setSharedTitle(titleName);
                shareBoard.setSharedContent(titleName);
                shareBoard.setSharedUrl(webUrl);
                com.umeng.socialize.utils.Log.e("分享地址", webUrl);
                shareBoard.setParams();
            }
        });
    }
}
