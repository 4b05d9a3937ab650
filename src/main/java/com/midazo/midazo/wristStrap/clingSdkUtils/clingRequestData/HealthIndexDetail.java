/*
 * Produces the health index model for one day from the Cling SDK and passes it to the data
 * callback. getDayData first requests the user profile over the network and, once that succeeds,
 * reads the day's model. OnCompleted reads the model again from the saved dayTime and also logs
 * its fields. dayTime is kept in seconds and is set only by getDayData; if OnCompleted runs first,
 * it queries with a dayTime of 0.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import android.util.Log;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailDataCallBack;
import com.midazo.midazo.wristStrap.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthIndexDetail implements HealthIndexDetailCallBack {
    private HealthIndexDetailDataCallBack callBack;

    private HealthIndexModel model;

    private long dayTime;

    public long getDayTime() {
        return dayTime;
    }

    public void setCallBack(HealthIndexDetailDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void addCallBack() {
    }

    /**
     * 当日健康指数详情
     *
     * @param time 毫秒时间戳
     */
    public void getDayData(long time) {
        // Takes milliseconds and stores seconds, the unit the SDK calls here use: 86400500 ms
        // becomes 86400.
        dayTime = time / 1000;
        ClingSdk.requestUserProfile(new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                model = ClingSdk.getHealthIndexModel(System.currentTimeMillis() / 1000, false);  // 获取今日的健康指数
                // isToday takes milliseconds, hence the multiplication back. The second argument
                // to getHealthIndexModel is false for the current day and true for any other day.
                if (TimeUtil.isToday(dayTime * 1000)) {
                    model = ClingSdk.getHealthIndexModel(dayTime, false);// 获取当日健康指数
                } else {
                    model = ClingSdk.getHealthIndexModel(dayTime, true);// 获取当日健康指数
                }
                if (null != callBack) {
                    callBack.OnSuccess(model);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Log.e("当日健康指数详情获取失败", s);
                if (null != callBack) {
                    callBack.onFailed(s);
                }
            }
        });
    }

    /**
     * 得到健康指数回调
     */
    @Override
    public void OnCompleted(boolean isSuccess) {
        if (TimeUtil.isToday(dayTime * 1000)) {
            model = ClingSdk.getHealthIndexModel(dayTime, false);// 获取当日健康指数
        } else {
            model = ClingSdk.getHealthIndexModel(dayTime, true);// 获取当日健康指数
        }
        // The model is delivered even when it is null, before the null check below, so callers
        // must handle a null model.
        if (null != callBack) {
            callBack.OnSuccess(model);
        }
        Log.d("当日健康指数详情", "健康指数:" + TimeUtil.isToday(dayTime * 1000));
        if (null == model) {
            Log.d("当日健康指数详情", "健康指数: ============NULL");
            return;
        }
        Date date = new Date();
        // mlTimestamp holds seconds, so it is scaled to milliseconds for Date; the cast to long
        // comes before the multiply, so the product is computed in long arithmetic.
        date.setTime((long) model.mlTimestamp * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("当日健康指数详情", "时间: " + model.mlTimestamp + "=====" + dateFormat.format(date));
        Log.d("当日健康指数详情", "年龄: " + model.mnAge);
        Log.d("当日健康指数详情", "性别: " + model.mnGender);
        Log.d("当日健康指数详情", "健康指数: " + model.mnHealthIndex);
        Log.d("当日健康指数详情", "卡路里: " + model.mnIndexCalories);
        Log.d("当日健康指数详情", "心率: " + model.mnIndexHeartrate);
        Log.d("当日健康指数详情", "睡眠: " + model.mnIndexSleep);
        Log.d("当日健康指数详情", "步数: " + model.mnIndexStep);
        Log.d("当日健康指数详情", "肤温: " + model.mnIndexTemp);
        Log.d("当日健康指数详情", "等级: " + model.mnLevel);
        Log.d("当日健康指数详情", "卡路里Model: " + model.mHicm);
        Log.d("当日健康指数详情", "心率Model: " + model.mHihrm);

    }
}
