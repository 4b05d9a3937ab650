/*
 * Stand-in for the WeChat open SDK's payment request (not served here): the prepay fields the
 * app's server hands out.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
}
