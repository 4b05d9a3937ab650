/*
 * Gets a left or right button click from a confirmation dialog.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

/**
 * <p>Description : 提示确定dialog点击事件回调
 */
public interface HintCallBack {
    void clickLeftBtn();
    void clickRightBtn();
}
