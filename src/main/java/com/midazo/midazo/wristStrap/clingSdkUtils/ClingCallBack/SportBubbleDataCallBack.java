/*
 * Delivers timed activity records as a sorted TreeSet of TimeActivityModel, with no failure
 * method.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.model.TimeActivityModel;

import java.util.TreeSet;

/**
 * <p>Description : sdk内没有，去服务器下载后的回调
 *
 */
public interface SportBubbleDataCallBack {
    void OnSuccess(TreeSet<TimeActivityModel> timeActivityModels);
}
