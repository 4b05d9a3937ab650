/*
 * Delivers one HealthIndexModel detail on success, or a message string on failure.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack;

import com.tortavia.clingsdk.model.HealthIndexModel;

public interface HealthIndexDetailDataCallBack {
    void OnSuccess(HealthIndexModel detailModel);
    void onFailed(String msg);
}
