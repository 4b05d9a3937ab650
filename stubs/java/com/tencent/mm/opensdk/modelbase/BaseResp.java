/*
 * Stand-in for the WeChat open SDK's response (not served here): the outcome WeChat reports back
 * to the app's wxapi entry activity.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }

    public int errCode;
}
