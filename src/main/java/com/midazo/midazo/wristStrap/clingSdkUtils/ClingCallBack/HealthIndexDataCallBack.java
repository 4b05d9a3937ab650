/*
 * Delivers a list of HealthIndexListModel items; it has no failure method, so errors never reach
 * it.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.model.HealthIndexListModel;

import java.util.ArrayList;

/**
 * <p>Description : sdk内没有，去服务器下载后的回调
 *
 */
public interface HealthIndexDataCallBack {
    void OnSuccess(ArrayList<HealthIndexListModel> listModels);
}
