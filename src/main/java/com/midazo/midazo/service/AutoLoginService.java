/*
 * Logs the saved user in again in the background, then shuts itself down. onCreate reads the
 * stored UserInfo from BMApplication; if there is none it stops at once. Otherwise it posts phone,
 * card id and password to the login action through HttpHelper, passing the handler along. On code
 * 0 the handler parses the reply as UserInfo, writes it back to the stored user data, marks the
 * application as logged in and sets the push alias to the phone number. On every path the service
 * then stops itself.
 */
package com.midazo.midazo.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.jpush.SetAlias;
import com.midazo.midazo.utils.HttpHelper;
import com.umeng.socialize.utils.Log;

/**
 * 自动登录
 */
@SuppressLint("HandlerLeak")
public class AutoLoginService extends Service {
    private BMApplication application;
    private Gson gson = new Gson();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = (BMApplication) getApplication();
        UserData userData = BMApplication.getUserData();
        // Stopping and returning here means no request is sent when no user details were ever
        // saved.
        if(userData.getmUserInfo() == null){
            stopSelf();
            return;
        }
        String url = "mobi/customer/customer!login.action";
        RequestParams parms = new RequestParams();
        parms.addBodyParameter("app", "a");
        parms.addBodyParameter("phone", userData.getmUserInfo().getTelephone());
        parms.addBodyParameter("cardid", userData.getmUserInfo().getErp_cardid());
        parms.addBodyParameter("pwd",userData.getmUserInfo().getPasswd());
        new HttpHelper(url,parms,this,false,handler);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are not acted on beyond ending the service with stopSelf.
            switch (msg.what) {
                case 0:
                    UserInfo data = gson.fromJson(msg.obj.toString(), UserInfo.class);
                    saveUserInfo(data);
                    // 登录成功后标记为已登录
                    application.setLogin(true);
                    new SetAlias(AutoLoginService.this).set(data.getTelephone());
                    Log.i("Alias",data.getTelephone());
                    stopSelf();
                    break;

                default:
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * Only the UserInfo inside the shared UserData is replaced, and the whole object is persisted,
     * so its other fields are kept.
     */
    private void saveUserInfo(UserInfo data) {
        UserData userData = BMApplication.getUserData();
        userData.setmUserInfo(data);
        BMApplication.writeUserData(userData);
    }
}
