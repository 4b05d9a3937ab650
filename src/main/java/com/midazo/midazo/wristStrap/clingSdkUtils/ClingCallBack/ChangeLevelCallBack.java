package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

/**
 * <p>Description : 运动等级改变信息更新完成回调
 *
 */
public interface ChangeLevelCallBack extends BaseCallBack{
}
