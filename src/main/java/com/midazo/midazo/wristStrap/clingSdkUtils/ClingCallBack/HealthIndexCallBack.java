package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : HealthIndexList 是否存在回调
 *
 */
public interface HealthIndexCallBack extends BaseCallBack {
}
