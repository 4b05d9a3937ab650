/*
 * Starts payments through two third-party SDKs. wxPay registers the app id and sends a PayReq
 * built from its six arguments, returning without a result. aliPay URL-encodes its arguments into
 * one key=value string joined by &, runs PayTask away from the main thread and reports the outcome
 * as a Toast.
 */
package com.midazo.midazo.second.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.midazo.midazo.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 第三方支付：微信、支付宝
 */
public class ThirdPart {

    /**
     * 微信支付，结果由 wxapi.WXPayEntryActivity 以广播 WEIXIN_PAY_BROADCAST 发出
     */
    public static void wxPay(Context context, String appid, String partnerid, String prepayid,
                             String packageValue, String nonceStr, String timestamp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        api.sendReq(req);
    }

    /**
     * 支付宝支付，支付在子线程进行，结果回到主线程提示
     */
    public static void aliPay(final Context context, String subject, String body, String total_amount,
                              String out_trade_no, String trade_no, String url, String timeout_express) {
        // Each value is encoded separately, so an & or = inside a subject cannot split fields;
        // null becomes an empty value, as in trade_no=.
        final String orderInfo = "subject=" + encode(subject)
                + "&body=" + encode(body)
                + "&total_amount=" + encode(total_amount)
                + "&out_trade_no=" + encode(out_trade_no)
                + "&trade_no=" + encode(trade_no)
                + "&notify_url=" + encode(url)
                + "&timeout_express=" + encode(timeout_express);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The cast requires an Activity context; payV2 blocks until the payment flow ends,
            // which is why it runs on its own thread.
            Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
            // 9000：支付成功
            final boolean paid = "9000".equals(result.get("resultStatus"));
            // Toasts must be shown on the main thread, hence the Handler bound to the main Looper,
            // created before the thread starts.
            handler.post(() -> Toast.makeText(context,
                    paid ? R.string.pay_result_success : R.string.pay_result_failed, Toast.LENGTH_SHORT).show());
        }).start();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback to the raw text is reached only in
            // principle.
            return value;
        }
    }
}
