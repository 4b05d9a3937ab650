/*
 * Fetches health index lists from the Cling SDK, either for today or for a span of days, and
 * delivers them through a single data callback. Each request stores startTime and endTime in
 * seconds. If the network request fails, OnCompleted falls back to the SDK's locally held list for
 * that same span, and an empty local list is delivered as null.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDataCallBack;

import java.util.ArrayList;

public class HealthIndex implements HealthIndexCallBack {
    private HealthIndexDataCallBack callBack;
    private ArrayList<HealthIndexListModel> list;
    private long startTime, endTime;

    public void setCallBack(HealthIndexDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void getTodayData() {
        // Time is taken in seconds. endTime equals startTime, so the stored range has zero length
        // and the request passes a day count of 0.
        startTime = System.currentTimeMillis() / 1000;
        endTime = startTime + 0;
        ClingSdk.requestHealthIndexList(startTime, 0, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                if (null != callBack && null != o) {
                    callBack.OnSuccess((ArrayList<HealthIndexListModel>) o);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                HealthIndex.this.OnCompleted(false);
            }
        });
    }

    public void getDayData(long s_time, long e_time) {
        startTime = s_time;
        endTime = e_time;
        // Converts the second-based bounds to milliseconds and rounds any partial day up: bounds
        // of 0 and 90000 seconds give 90,000,000 ms, which is one full day plus a remainder, so 2
        // days ending at endTime are requested.
        long times = endTime * 1000 - startTime * 1000;
        int dayCounts = (int) (times / (24 * 60 * 60 * 1000));
        if (times % (24 * 60 * 60 * 1000) != 0) {
            dayCounts++;
        }
        ClingSdk.requestHealthIndexList(endTime, dayCounts, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                if (null != callBack) {
                    callBack.OnSuccess((ArrayList<HealthIndexListModel>) o);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                HealthIndex.this.OnCompleted(false);
            }
        });
    }

    /**
     * 请求完成回调
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void OnCompleted(boolean isSuccess) {
        // Reads the SDK's stored data rather than the network, using the range saved by the last
        // request; isSuccess does not change the result.
        list = ClingSdk.getHealthIndexList(startTime, endTime);
        if (null != callBack) {
            // An empty list is passed as null, as a request that finds no data answers.
            callBack.OnSuccess(null == list || list.isEmpty() ? null : list);
        }
    }
}
