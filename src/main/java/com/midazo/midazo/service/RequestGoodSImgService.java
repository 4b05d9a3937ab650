/*
 * Fetches image data for one product and hands the reply to a callback the caller sets. A client
 * binds with the product code in the proId extra and reaches the service through
 * MyBinder.getService. It must call setContext and setServiceCallBack before obtainData, because
 * the request uses the context and a code-0 reply goes straight to the callback. Other reply codes
 * are ignored.
 */
package com.midazo.midazo.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ServiceCallBack;

public class RequestGoodSImgService extends Service {
    private ServiceCallBack serviceCallBack;
    private Context context;
    String proId;
    @Override
    public IBinder onBind(Intent intent) {
        proId = intent.getStringExtra("proId");
        return new MyBinder();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ServiceCallBack getServiceCallBack() {
        return serviceCallBack;
    }

    public void setServiceCallBack(ServiceCallBack serviceCallBack) {
        this.serviceCallBack = serviceCallBack;
    }

    public void obtainData(){
        String url = "mobi/goods/goods!infoimg.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // Concatenating with "" turns a missing proId extra into the text null instead of
        // throwing.
        params.addBodyParameter("code",""+proId);
        new HttpHelper(url,params,context,true,handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    serviceCallBack.callBackSuccess(msg.obj.toString());
                    break;

                default:
                    break;
            }
        }
    };

    public class MyBinder extends Binder {
        public RequestGoodSImgService getService() {
            return RequestGoodSImgService.this;
        }
    }
}
