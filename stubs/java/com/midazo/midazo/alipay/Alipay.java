/*
 * Stand-in for the app's Alipay SDK wrapper (its source is not in the tree): pays the order
 * through the Alipay SDK stand-in (PayTask), which answers unpaid, off the main thread, and
 * shows the result. isGoods: shop goods (physical) rather than an event sign-up; isEventPay: the
 * event pay screen, which closes once paid, as it does after a free sign-up.
 */
package com.midazo.midazo.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.OrderInfo;

import java.util.Map;

public class Alipay {

    public Alipay(final Context context, OrderInfo order, boolean isGoods, final boolean isEventPay) {
        final String orderInfo = "out_trade_no=" + order.getOrder_no() + "&subject=" + order.getSubject()
                + "&body=" + order.getBody() + "&total_fee=" + order.getTotal_fee()
                + "&goods_type=" + (isGoods ? "1" : "0");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, paid ? R.string.pay_result_success : R.string.pay_result_failed,
                                Toast.LENGTH_SHORT).show();
                        if (paid && isEventPay) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        }).start();
    }
}
