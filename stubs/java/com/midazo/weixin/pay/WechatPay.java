/*
 * Stand-in for the app's WeChat Pay wrapper (its source is not in the tree): sends a payment
 * request for the order through the WeChat open SDK stand-in, which answers unpaid; the answer
 * reaches the app's wxapi.WXPayEntryActivity.
 */
package com.midazo.weixin.pay;

import android.content.Context;

import com.midazo.midazo.bean.WechatInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPay {

    private final Context context;
    private WechatInfo info;

    public WechatPay(Context context) {
        this.context = context;
    }

    public void setInfo(WechatInfo info) {
        this.info = info;
    }

    public void requestPay() {
        PayReq req = new PayReq();
        req.prepayId = info.getOrder_no();
        WXAPIFactory.createWXAPI(context, null).sendReq(req);
    }
}
