/*
 * Receives WeChat payment results. Both onCreate and onNewIntent hand the incoming intent to
 * IWXAPI, which calls back onResp. onResp broadcasts the outcome within this app's package, shows
 * a toast and finishes the activity.
 */
package com.midazo.midazo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.midazo.midazo.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：把支付结果以广播发出（type 为 "success" 或 "fail"，value 为微信的错误码）后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WEIXIN_PAY_BROADCAST = "com.midazo.midazo.WEIXIN_PAY_BROADCAST";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // If the SDK does not accept the intent, no callback will follow, so the activity closes
        // at once instead of staying open and blank.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when this activity instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
        Intent intent = new Intent(WEIXIN_PAY_BROADCAST);
        // Limiting the broadcast to this package means only receivers in this app get it.
        intent.setPackage(getPackageName());
        intent.putExtra("type", paid ? "success" : "fail");
        // The error code is sent as a string in both cases, so a receiver can tell a cancel from
        // other failures.
        intent.putExtra("value", String.valueOf(resp.errCode));
        sendBroadcast(intent);
        Toast.makeText(this, paid ? R.string.pay_result_success : R.string.pay_result_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
