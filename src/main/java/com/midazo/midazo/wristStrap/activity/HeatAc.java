/*
 * Shows a calorie screen fed by the wristband SDK: a list of weekly day-by-day totals, a progress
 * gauge for the selected day's sport calories against the user's goal, and a bar chart of that
 * day's minute data. Week totals are fetched on a worker thread with its own Looper, turned into a
 * WeekData list by parseData, and handed to the main-thread handler, which appends them to the
 * adapter's shared list. On start the current week loads first, then the previous week follows at
 * once, and pulling up loads one more week back each time. Picking a day in the list reloads the
 * chart and gauge for that day and moves the checked mark to it.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.StopPubAdapter;
import com.midazo.midazo.wristStrap.bean.ChartData;
import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.TabOnclinckCall;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.MinuteDataRequest;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.midazo.midazo.wristStrap.weight.BarGraphView;
import com.midazo.midazo.wristStrap.weight.ParamScaleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public class HeatAc extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, TabOnclinckCall {
    /**
     * 标题栏控件
     **/
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.tv_right1)
    private TextView tv_right1;
    @InjectView(R.id.tv_heat_num)
    private TextView tv_heat_num;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;
    @InjectView(R.id.tv_target_num)
    private TextView tv_target_num;//目标消耗
    @InjectView(R.id.tv_metabolism)
    private TextView tv_metabolism;//基础代谢
    @InjectView(R.id.tv_sport_consume)
    private TextView tv_sport_consume;//运动消耗
    @InjectView(R.id.paramScaleView)
    private ParamScaleView paramScaleView;
    @InjectView(R.id.barGraphView)
    private BarGraphView barGraphView;
    private StopPubAdapter stopPubAdapter;
    /**
     * Weeks in load order, current week first; the adapter holds this same list, and it is only
     * appended to from the main-thread handler (message 0).
     */
    private ArrayList<WristbandDataForDetailBean> list = new ArrayList<>();
    private SimpleDateFormat sf;
    /**
     * Bounds of the most recently requested week, in epoch seconds; each further page is the seven
     * days ending one second before currentStartTime.
     */
    private long currentStartTime;
    private long currentEndTime;
    /**
     * Cleared once the SDK returns no set for a week, which stops further pull-up loads.
     */
    private boolean isData = true;
    /**
     * Volatile because the worker thread clears it while onPullUpToRefresh reads it on the UI
     * thread.
     */
    private volatile boolean isLoading;
    /**
     * Written by the minute-data callback and drawn by initMyChart when message 1 arrives.
     */
    private List<ChartData> chartDatas;

    /**
     * Created on the main thread, so it runs there: 0 appends a week bean, 1 redraws the chart, 2
     * fills the gauge from the newest day and starts the previous-week load, 98 marks the end of
     * data, 99 ends the refresh indicator, and 100 hides the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    list.add((WristbandDataForDetailBean) msg.obj);
                    stopPubAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    initMyChart();
                    dismissProgress();
                    break;
                case 2:
                    // Message 0 for the current week is sent to this same handler before message
                    // 2, so list already holds it; its items are newest-first, so index 0 is
                    // today.
                    List<WristbandDataForDetailBean.WeekData> list_week = list.get(0).getItems();
                    initProgress(list_week.get(0));
                    // Loads the week before the current one straight after the first page, without
                    // waiting for a pull-up.
                    obtainDayData(false, true);
                    break;

                case 98:
                    isData = false;
                    listView.onRefreshComplete();//停止刷新功能
                    dismissProgress();
                    showToast(getString(R.string.str_load_finish));
                    break;
                case 99:
                    listView.onRefreshComplete();
                    break;
                case 100:
                    dismissProgress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        ib_left1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
        stopPubAdapter = new StopPubAdapter(list, this, HeatAc.this);
        listView.setAdapter(stopPubAdapter);
        barGraphView.setColor_id(R.color.heat_color);
        tv_target_num.setText(BMApplication.getUserData().crrentModel.caloriesgoal + "");
        initMyChart();

        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);//BOTH:上拉加载和下拉刷新
        paramScaleView.setScale(0.0f);
        paramScaleView.setDrawable_resID(R.drawable.wr_heat_icon);
        paramScaleView.setCompleted_color_resID(R.color.heat_color);

        // The first week load and the minute-data load for today both start here, and each manages
        // the progress dialog on its own.
        obtainDayData(true, true);
        obtainMinData(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left1:
                this.finish();
                break;
            case R.id.tv_right1:
                AnimationUtil.startActivityAnimation(this, new Intent(this, ChartActivity.class).putExtra("tag", ChartType.HEAT.value()));
                break;
        }
    }

    /**
     * Requests one day's minute data for the given time in milliseconds; the result reaches the
     * chart only through handler message 1, and a failure only hides the progress dialog.
     */
    private void obtainMinData(long dayime) {
        showProgress();
        final MinuteDataRequest md = new MinuteDataRequest();
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> list) {
                chartDatas = md.handleHeatData(list);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void OnFailed(String info) {
                Message msg = handler.obtainMessage();
                msg.what = 100;
                handler.sendMessage(msg);

            }
        });
        md.getMinuteData(dayime);


    }

    /**
     * Loads one week of day totals on a new thread; isFirst picks the current week (Monday to
     * now), otherwise the seven days before currentStartTime. isDialog only controls whether the
     * progress dialog is shown.
     */
    private void obtainDayData(final boolean isFirst, boolean isDialog) {
        isLoading = true;
        if (isDialog) {
            showProgress();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread needs its own Looper so the SDK callback can run there; Looper.loop
                // below blocks until the callback calls quit.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                long startTime;
                long endTime;
                if (isFirst) {
                    int weekDay = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK);
                    long l = System.currentTimeMillis() / 1000;
                    // The start of the current local day, in milliseconds.
                    long temp = TimeUtil.getDayStart(System.currentTimeMillis());

                    // DAY_OF_WEEK counts Sunday as 1, so Sunday becomes 8 to make Monday the week
                    // start.
                    if (weekDay == 1) {
                        weekDay = 8;
                    }
                    // Moves back to Monday: on a Wednesday weekDay is 4, so start is today's
                    // midnight minus 2 × 86400 s; on a Sunday (8) it goes back 6 days.
                    startTime = (temp / 1000) - 86400 * (weekDay - 2);
                    currentStartTime = startTime;
                    endTime = System.currentTimeMillis() / 1000;
                    currentEndTime = endTime;
                } else {
                    // 604800 s is seven days, so the new range covers the full week just before
                    // the previous start.
                    startTime = currentStartTime - 604800;//开始时间减一周
                    endTime = currentStartTime - 1;//结束时间减一秒
                    currentStartTime = startTime;
                    currentEndTime = endTime;
                }

                final ParamsTotalSum pts = new ParamsTotalSum();

                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {

                        // The refresh indicator is stopped before the result is checked, so it
                        // ends whether or not data came back.
                        Message msg = handler.obtainMessage();
                        msg.what = 99;
                        handler.sendMessage(msg);
                        if (set != null) {
                            if (isFirst) {
                                // For the current week, today's running total is read straight
                                // from the SDK and added to the set.
                                DayTotalDataModel model = getTodayData();
                                if (model != null) {
                                    set.add(model);
                                }
                                parseData(set);
                                isLoading = false;
                                msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                parseData(set);
                                isLoading = false;
                            }
                        } else {
                            isLoading = false;
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 98;
                            handler.sendMessage(msg1);
                        }
                        // Ends the Looper.loop call below so the worker thread can finish after
                        // the callback.
                        looper.quit();

                    }
                });
                pts.getDayData(currentStartTime, currentEndTime);
                Looper.loop();


            }
        }).start();
    }

    /**
     * Returns the last entry of the SDK's day-total set for today, from local midnight to now, or
     * null if nothing is recorded.
     */
    private DayTotalDataModel getTodayData() {

        long endTime = System.currentTimeMillis() / 1000;// 结束时间
        long startTime = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;// 开始时间
        TreeSet<DayTotalDataModel> set = ClingSdk.getDayTotalList(startTime, endTime);
        if (set != null && set.size() > 0) {
            return set.last();
        }
        return null;
    }

    /**
     * Turns a set of day totals into one week bean: a zeroed row per day from currentStartTime
     * through the day of currentEndTime, filled in by matching day-start timestamps, then
     * newest-first with a date range and an average. It runs on the worker thread and passes the
     * bean to the handler instead of touching list.
     */
    private void parseData(TreeSet<DayTotalDataModel> set) {


        if (list == null) {
            list = new ArrayList<>();
        }
        if (sf == null) {
            sf = new SimpleDateFormat("MM/dd");
        }

        WristbandDataForDetailBean bean = new WristbandDataForDetailBean();
        bean.setType(2);
        long i = currentStartTime;
        List<WristbandDataForDetailBean.WeekData> mDatas = new ArrayList<WristbandDataForDetailBean.WeekData>();
        long total_value = 0;
        int total_size = 0;
        // End is cut to its local midnight so the final day is included: an end at 15:00 today
        // becomes today 00:00, and the loop still adds a row for today.
        long end = TimeUtil.getDayStart(currentEndTime * 1000) / 1000;
        while (i <= end) {
            WristbandDataForDetailBean.WeekData report = new WristbandDataForDetailBean().new WeekData();
            Date date = new Date();
            // Each step is normalised to its local day start, so row timestamps match the SDK's
            // mDayBeginTime even if adding 86400 s lands off midnight.
            long beginTime = TimeUtil.getDayStart(i * 1000);
            date.setTime(beginTime);
            String time = sf.format(date);
            report.setTime(time);
            report.setmTimestamp(beginTime / 1000);
            report.setValue("0");
            report.setmDistanceTotal(0);
            report.setmSportsTimeTotal(0);
            report.setIsTarget("");
            mDatas.add(report);

            i = i + 86400;

        }


        for (DayTotalDataModel d : set) {
            for (int j = 0; j < mDatas.size(); j++) {
                WristbandDataForDetailBean.WeekData report = mDatas.get(j);
                // A day total fills a row only when its begin time equals that row's local day
                // start exactly; rows with no match keep value "0".
                if (report.getmTimestamp() == d.mDayBeginTime) {
                    Date date = new Date();
                    date.setTime(d.mDayBeginTime * 1000);
                    String time = sf.format(date);
                    report.setTime(time);
                    report.setmTimestamp(d.mDayBeginTime);
                    report.setValue(d.mCaloriesTotal + "");
                    report.setmCaloriesSport((int) d.mCaloriesSport);
                    report.setmCaloriesMetablism((int) d.mCaloriesMetablism);
                    report.setIsTarget("");
                    // A day counts as on target when its sport calories alone reach the user's
                    // calorie goal.
                    if (BMApplication.getUserData().crrentModel.caloriesgoal <= d.mCaloriesSport) {
                        report.setIsTarget("1");
                    }

                    total_value = (long) (total_value + d.mCaloriesTotal);

                    // Both values are local midnights in milliseconds, so equal quotients of
                    // DAY_IN_MILLIS mean the row is today, and it starts checked.
                    long t = TimeUtil.getDayStart(System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS;
                    long t1 = date.getTime() / DateUtils.DAY_IN_MILLIS;
                    if (t == t1) {
                        report.setChecked(true);
                    }

                    if (d.mCaloriesTotal > 0) {
                        total_size = total_size + 1;
                    }
                }
            }
        }
        // Reversed so the newest day comes first; the range text therefore reads newest date, then
        // oldest.
        Collections.reverse(mDatas);

        bean.setItems(mDatas);
        String time_quantum = mDatas.get(0).getTime();
        if (mDatas.size() > 1) {
            time_quantum = mDatas.get(0).getTime() + "-" + mDatas.get(mDatas.size() - 1).getTime();
        }

        bean.setTime_quantum(time_quantum);

        // The average only counts days with a positive total, for example 1800, 0 and 2200 give
        // 4000 / 2 = 2000; a week with no such day divides by 1.
        if (total_size == 0) {
            total_size = 1;
        }
        bean.setAv_value((total_value / total_size) + "");


        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = bean;
        handler.sendMessage(msg);

        // Hides the progress dialog shown for this page.
        handler.sendEmptyMessage(100);

    }

    public void initMyChart() {


        barGraphView.setData(chartDatas);
        barGraphView.invalidate();
    }


    /**
     * 刷新控件上面的数据
     */
    public void initProgress(WristbandDataForDetailBean.WeekData bean) {
        Log.d("WeekData", "卡路里：" + bean.getValue() + "运动：" + bean.getmCaloriesSport() + "新陈代谢：" + bean.getmCaloriesMetablism());
        tv_heat_num.setText(bean.getmCaloriesSport() + "");
        int t_value = BMApplication.getUserData().crrentModel.caloriesgoal;
        String value = bean.getmCaloriesSport() + "";
        // The int sport value goes through a string and back to a float so the ratio below uses
        // float division.
        float val = Integer.parseInt(value);
        paramScaleView.setScale(val / t_value);
        paramScaleView.invalidate();
        tv_sport_consume.setText(bean.getmCaloriesSport() + "");
        tv_metabolism.setText(bean.getmCaloriesMetablism() + "");
    }

    /**
     * 刷新选中日期的数据
     */
    public void refreshUIData(WristbandDataForDetailBean.WeekData bean) {
        // 刷新底下图表数据
        Date date = new Date();
        date.setTime(bean.getmTimestamp() * 1000);
        Log.d("请求分钟数据时间：", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        obtainMinData(bean.getmTimestamp() * 1000);

        // 刷新上方进度
        initProgress(bean);
        // 刷新tab上面选中状态
        for (WristbandDataForDetailBean wb : list) {
            for (WristbandDataForDetailBean.WeekData weekData : wb.getItems()) {
                weekData.setChecked(false);
                if (weekData.getmTimestamp() == bean.getmTimestamp()) {
                    weekData.setChecked(true);
                }
            }
        }

        stopPubAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        //下拉刷新
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();//停止刷新功能
            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        //加载更多
        if (isData && !isLoading) {
            obtainDayData(false, false);
        }
        // The indicator is ended after one second whether or not a load started; a finished load
        // also ends it through message 99.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();//停止刷新功能
            }
        }, 1000);
    }

    @Override
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData bean) {
        refreshUIData(bean);
    }


}
