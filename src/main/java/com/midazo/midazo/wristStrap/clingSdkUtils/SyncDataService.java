/*
 * Uploads the wristband's daily totals, from the start of yesterday up to now, to the server as
 * soon as the service is created. onCreate computes the time window, and obtainData starts a
 * worker thread with its own Looper, where ParamsTotalSum fetches the day totals. Its callback
 * converts them into the shared list array and then posts message 0 to handler. The handler runs
 * sendToServicer on the main thread, which posts every row as indexed form fields. The service
 * stops itself once the response passes Block.verifyBean, and onDestroy quits the worker's loop.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.wristStrap.bean.BaseBean;
import com.midazo.midazo.wristStrap.bean.SyncDataBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.TreeSet;

/**
 * Description : 同步sdk数据到服务器
 */
public class SyncDataService extends Service {
    private Context mContext;
    /**
     * Written by handlerData on the worker thread and read by sendToServicer on the handler's
     * thread; it stays null until the first successful fetch.
     */
    private SyncDataBean[] list;
    /**
     * Written on the worker thread and read in onDestroy on the main thread; volatile makes the
     * write visible across the two threads.
     */
    private volatile Looper workerLooper;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // Both bounds end up in seconds. The lower bound starts as 24 hours ago in ms (for example
        // 1,700,000,000,000 − 86,400,000 = 1,699,913,600,000), is taken to its day start, and is
        // then divided by 1000.
        long nowTime = System.currentTimeMillis() / 1000;
        long oldTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        oldTime = TimeUtil.getDayStart(oldTime) / 1000;
        obtainData(oldTime, nowTime);
    }

    private void obtainData(final long oldTime, final long nowTime) {
        // 获取参数总和
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a message loop and records it so onDestroy can quit it.
                // Looper.loop at the end blocks until that quit, keeping the thread alive for work
                // posted to it.
                Looper.prepare();
                workerLooper = Looper.myLooper();

                ParamsTotalSum pts = new ParamsTotalSum();
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {
                        // A null set sends nothing and leaves the service running. An empty set
                        // yields a zero-length array and an upload carrying only userId.
                        if (set != null) {
                            handlerData(set);
                            // Posts only after list is fully built, so sendToServicer on the
                            // handler's thread sees the finished array.
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
                pts.getDayData(oldTime, nowTime);

                Looper.loop();
            }
        }).start();
    }

    private void handlerData(TreeSet<DayTotalDataModel> set) {
        // The array is sized to the set and filled in the TreeSet's sorted order, so index i
        // matches the i-th day.
        list = new SyncDataBean[set.size()];
        int i = 0;
        for (DayTotalDataModel model : set) {
            list[i] = new SyncDataBean();

            list[i].mdaybegintime = model.mDayBeginTime;
            // The (int) casts narrow the SDK's calorie values; a fractional 123.9 would become
            // 123.
            list[i].mcaloriestotal = (int) model.mCaloriesTotal;
            list[i].mcaloriessport = (int) model.mCaloriesSport;
            list[i].mcaloriesmetablism = (int) model.mCaloriesMetablism;
            list[i].msleeptotal = model.mSleepTotal;
            list[i].mwakeuptimes = model.mWakeupTimes;
            list[i].msleepefficent = model.mSleepEfficent;
            list[i].mrsteptotal = model.mRstepTotal;
            list[i].mwsteptotal = model.mWstepTotal;
            list[i].msteptotal = model.mStepTotal;
            list[i].mheartrate = model.mHeartRate;
            list[i].mskintemperature = model.mSkinTemperature;
            list[i].msportstimetotal = model.mSportsTimeTotal;
            list[i].mdistancetotal = model.mDistanceTotal;
            list[i].mnsporttype = model.mnSportType;

            i++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the service is destroyed before the worker reaches Looper.prepare; quitting ends
        // Looper.loop so the worker thread can finish.
        if (workerLooper != null) {
            workerLooper.quit();
        }
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendToServicer() {
        PostFormBuilder builder = OkHttpUtils.post().url(wristUrls.uploadInfo).tag(this)
                .addParams("userId","" + BMApplication.getUserData().getmUserInfo().getId());

        // Each row adds 16 fields under indexed names such as "l[0].ctime" and
        // "l[0].mdaybegintime", then "l[1].ctime", and so on.
        for (int i = 0;i < list.length;i++) {
            String key = "l[" + i + "].ctime";
            // ctime is the upload time, read again for each row, not a time from the device.
            builder.addParams(key, Block.getCurrentFullTime());
            key = "l[" + i + "].mdaybegintime";
            builder.addParams(key, "" + list[i].mdaybegintime);
            key = "l[" + i + "].mcaloriestotal";
            builder.addParams(key, "" + list[i].mcaloriestotal);
            key = "l[" + i + "].mcaloriessport";
            builder.addParams(key, "" + list[i].mcaloriessport);
            key = "l[" + i + "].mcaloriesmetablism";
            builder.addParams(key, "" + list[i].mcaloriesmetablism);
            key = "l[" + i + "].msleeptotal";
            builder.addParams(key, "" + list[i].msleeptotal);
            key = "l[" + i + "].mwakeuptimes";
            builder.addParams(key, "" + list[i].mwakeuptimes);
            key = "l[" + i + "].msleepefficent";
            builder.addParams(key, "" + list[i].msleepefficent);
            key = "l[" + i + "].mrsteptotal";
            builder.addParams(key, "" + list[i].mrsteptotal);
            key = "l[" + i + "].mwsteptotal";
            builder.addParams(key, "" + list[i].mwsteptotal);
            key = "l[" + i + "].msteptotal";
            builder.addParams(key, "" + list[i].msteptotal);
            key = "l[" + i + "].mheartrate";
            builder.addParams(key, "" + list[i].mheartrate);
            key = "l[" + i + "].mskintemperature";
            builder.addParams(key, "" + list[i].mskintemperature);
            key = "l[" + i + "].msportstimetotal";
            builder.addParams(key, "" + list[i].msportstimetotal);
            key = "l[" + i + "].mdistancetotal";
            builder.addParams(key, "" + list[i].mdistancetotal);
            key = "l[" + i + "].mnsporttype";
            builder.addParams(key, "" + list[i].mnsporttype);
        }

        builder.build().execute(new wristResultCallback<BaseBean>(this) {
            @Override
            public void onResponse(BaseBean baseBean, int id) {
                // The service stops only when the response verifies; otherwise it keeps running.
                if (Block.verifyBean(BMApplication.context, baseBean)) {
                    stopSelf();
                }
            }
        });
    }

    /**
     * With no Looper argument, the Handler binds to the thread that creates the service, which is
     * the main thread. Message 0 is the only one it handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    sendToServicer();
                    break;
            }
        }
    };
}
