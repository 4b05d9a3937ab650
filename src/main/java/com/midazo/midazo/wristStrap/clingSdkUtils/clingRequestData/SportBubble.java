/*
 * Fetches single activity records (TimeActivityModel) for a time range from ClingSdk and passes
 * them to a SportBubbleDataCallBack. getDayData stores the range and requests it; on success it
 * reads the records with getSportBubble and delivers them. OnCompleted reads and delivers again
 * for the range last stored. getTodayData stores a range from the day start to now and reads it
 * directly without delivering anything.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import android.util.Log;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SportBubbleCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SportBubbleDataCallBack;
import com.midazo.midazo.wristStrap.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

public class SportBubble implements SportBubbleCallBack {
    /**
     * Replaced by setCallBack; the per-record log is written whether or not a callback is set.
     */
    private SportBubbleDataCallBack callBack;


    private TreeSet<TimeActivityModel> set;//单次运动
    /**
     * Range in Unix seconds last set by getTodayData or getDayData; OnCompleted re-reads with it.
     */
    private long endTime;
    private long startTime;

    public void setCallBack(SportBubbleDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void addCallBack(){
    }


    /**
     * Sets the range from today's start through now, in seconds; the getSportBubble result is not
     * kept, so only OnCompleted delivers records for this range.
     */
    public void getTodayData(){
        endTime = System.currentTimeMillis()/1000;
        startTime = TimeUtil.getDayStart(System.currentTimeMillis())/1000;

        //运动气泡数据读取
        ClingSdk.getSportBubble(startTime, endTime);
    }

    /**
     * The listener reads the parameters, not the fields, so a newer call cannot change the range
     * it reads.
     */
    public void getDayData(long startTime, long endTime){
        this.endTime = endTime;
        this.startTime = startTime;

        //运动气泡数据请求
        ClingSdk.requestSportBubble(startTime, endTime, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                // The callback may receive null, and the per-record log below runs even when no
                // callback is set.
                set = ClingSdk.getSportBubble(startTime, endTime);
                if (callBack != null) {
                    callBack.OnSuccess(set);
                }
                if(set == null){
                    Log.d("运动气泡", "SIZE: NULL");
                } else {
                    Log.d("运动气泡", "SIZE:" + set.size());
                    for (TimeActivityModel md : set) {
                        Date date = new Date();
                        date.setTime(md.mlStartTime*1000);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Log.d("运动气泡", sf.format(date) + "--" +  md.miSporttype + "--" + md.mfAvgSkinTemperature + "--" + md.mfTotalSleepTime + "--" + md.mfTotalCalories + "--" + md.miAvgHr + "--" + md.miTotalSteps);
                    }
                }
            }

            // Failure is ignored: nothing is logged and the callback is not called.
            @Override
            public void onFailed(int i, String s) {

            }
        });

        // Logged right after the request call returns, without waiting for the listener.
        Date date3 = new Date();
        Date date4 = new Date();
        date3.setTime(1000*startTime);
        date4.setTime(1000*endTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("气泡", "startTime:" + sf.format(date3) + "----endTime:" + sf.format(date4));

    }

    /**
     * isSuccess is not checked; the stored range is read and delivered either way.
     */
    @Override
    public void OnCompleted(boolean isSuccess) {
        set = ClingSdk.getSportBubble(startTime, endTime);
        if (callBack != null) {
            callBack.OnSuccess(set);
        }
        if(set == null){
            Log.d("运动气泡", "SIZE: NULL");
        } else {
            Log.d("运动气泡", "SIZE:" + set.size());
            for (TimeActivityModel md : set) {
                Date date = new Date();
                date.setTime(md.mlStartTime*1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.d("运动气泡", sf.format(date) + "--" +  md.miSporttype + "--" + md.mfAvgSkinTemperature + "--" + md.mfTotalSleepTime + "--" + md.mfTotalCalories + "--" + md.miAvgHr + "--" + md.miTotalSteps);
            }
        }
    }
}
