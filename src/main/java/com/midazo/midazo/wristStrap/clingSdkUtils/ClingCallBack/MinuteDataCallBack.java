/*
 * Delivers a list of per-minute MinuteData records, or a failure message string.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;

public interface MinuteDataCallBack {
    void OnSuccess(ArrayList<MinuteData> list);
    void OnFailed(String msg);
}
