package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 参数总和存在回调
 *
 */
public interface ParamsTotalSumCallBack extends BaseCallBack {
}
