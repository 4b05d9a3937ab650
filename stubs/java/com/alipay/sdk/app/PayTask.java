/*
 * Stand-in for the Alipay SDK's payment task (not served here), and for Alipay behind it: this is
 * billing, so every order is answered unpaid (resultStatus 4000, "order payment failed"); 9000 is
 * paid. Callers run payV2 off the main thread, as with the SDK. Only a test (in this
 * package) may set paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set by tests only: payments succeed. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        return result;
    }
}
