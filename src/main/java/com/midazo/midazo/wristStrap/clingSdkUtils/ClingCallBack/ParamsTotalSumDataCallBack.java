/*
 * Delivers per-day totals as a sorted TreeSet; SyncDataService treats a null set as nothing to
 * upload.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.model.DayTotalDataModel;

import java.util.TreeSet;

/**
 * <p>Description : sdk内没有，去服务器下载后的回调
 *
 */
public interface ParamsTotalSumDataCallBack {
    void OnSuccess(TreeSet<DayTotalDataModel> dayTotalDataModels);
}
