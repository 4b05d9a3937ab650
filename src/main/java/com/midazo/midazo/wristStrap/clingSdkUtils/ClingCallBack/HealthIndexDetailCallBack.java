package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : HealthIndex 详情是否存在回调
 *
 */
public interface HealthIndexDetailCallBack extends BaseCallBack {
}
