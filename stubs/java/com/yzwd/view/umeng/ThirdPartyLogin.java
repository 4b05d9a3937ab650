/*
 * Stand-in for the sign-in wrapper com.yzwd.view.umeng.ThirdPartyLogin over Umeng social (neither
 * is to be had here): no QQ, WeChat or Weibo sign-in can happen, so it answers through the app's
 * callback, on the main thread, as a sign-in that failed, and has no account information.
 */
package com.yzwd.view.umeng;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.midazo.midazo.bean.ThirdPartyInfo;
import com.midazo.midazo.utils.CallBackForThirdParty;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ThirdPartyLogin {

    public ThirdPartyLogin(Activity activity, SHARE_MEDIA platform, CallBackForThirdParty callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::failed);
    }

    /** 没有登录成功，所以没有第三方账号信息 */
    public ThirdPartyInfo getThirdPartyInfo() {
        return null;
    }
}
