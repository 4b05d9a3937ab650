/*
 * Keeps the Context it is given; its private helper builds xUtils RequestParams with the given
 * address as the "lonlat" body field.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

/**
 * <p>Description : 发送SOS信息
 *
 */
public class SendSOS {
    private Context mContext;

    public SendSOS(Context context) {
        this.mContext = context;
    }

    public void send() {
    }

    private void sendInfo(String address) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("lonlat", address);
    }
}
