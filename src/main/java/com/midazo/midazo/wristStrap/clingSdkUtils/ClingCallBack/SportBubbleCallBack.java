package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 运动气泡存在回调
 *
 */
public interface SportBubbleCallBack extends BaseCallBack {
}
