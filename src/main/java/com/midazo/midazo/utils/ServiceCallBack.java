/*
 * Single-method callback that delivers a success response string only.
 */
package com.midazo.midazo.utils;

public interface ServiceCallBack {
	public void callBackSuccess(String info);
}
