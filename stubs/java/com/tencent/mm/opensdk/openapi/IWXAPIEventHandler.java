/*
 * Stand-in for the WeChat open SDK's result handler (not served here), implemented by the app's
 * wxapi entry activity.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
