/*
 * Callback pair HttpUtil.doPost uses to report a POST's response text or failure message.
 */
package com.midazo.midazo.utils;

public interface HttpRequestCallBack {
	public void callBackSuccess(String info);
	public void callBackFail(String info);
}
