/*
 * Shows the wristband's sleep data in three parts: a list of daily sleep totals grouped by week
 * that pages further back on pull-up, a progress gauge with hour and minute text for the selected
 * day, and a bar chart of that day's sleep stages built from minute data. Day totals are fetched
 * on a worker thread that runs its own Looper and are parsed into one list entry per week. The
 * main-thread handler's message codes then drive each UI update. The first load covers Monday of
 * the current week up to now and then loads the previous week straight away; each later load steps
 * seven days further back.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DailyGoalModel;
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
import com.midazo.midazo.wristStrap.weight.BarGraphViewForSleep;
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

public class SleepAc extends BaseActivity implements View.OnClickListener, PullToRefreshBase
        .OnRefreshListener2, TabOnclinckCall {
    /**
     * Injected by Injector in onCreate, so no view field may be touched before that call.
     */
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;
    @InjectView(R.id.tv_right1)
    private TextView tv_right1;
    @InjectView(R.id.tv_light_times)
    private TextView tv_light_times;
    @InjectView(R.id.tv_deep_times)
    private TextView tv_deep_times;
    @InjectView(R.id.barGraphViewForSleep)
    private BarGraphViewForSleep barGraphView;
    @InjectView(R.id.tv_target_num)
    private TextView tv_target_num;
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.paramScaleView)
    private ParamScaleView paramScaleView;
    @InjectView(R.id.tv_hour)
    private TextView tv_hour;
    @InjectView(R.id.tv_minute)
    private TextView tv_minute;
    private StopPubAdapter stopPubAdapter;
    /**
     * One bean per loaded week, appended in load order so the current week comes first; only ever
     * added to on the main thread.
     */
    private ArrayList<WristbandDataForDetailBean> list = new ArrayList<>();
    /**
     * Unix seconds of the range most recently requested; obtainDayData moves it before the worker
     * starts and parseData reads it on that worker.
     */
    private long currentStartTime;
    private long currentEndTime;
    /**
     * Created lazily in parseData and reused for every day label.
     */
    private SimpleDateFormat sf;
    /*
    minuteData
     */
    private MinuteDataRequest md;
    /**
     * Filled by the minute-data callback and drawn by setChartData once message 1 reaches the main
     * thread.
     */
    private List<ChartData> chartDatas;
    /**
     * 是否还有数据
     */
    private boolean isData = true;
    /**
     * Set while a week is loading; cleared on the main thread once it is added or data ends.
     */
    private boolean isLoading;
    /**
     * Built during field initialisation on the main thread, so it runs on the main looper; worker
     * callbacks reach the UI only through these message codes.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    dismissProgress();
                    break;
                case 99:
                    listView.onRefreshComplete();
                    break;
                case 0:
                    stopPubAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    setChartData();
                    dismissProgress();
                    break;
                case 2:
                    // parseData reverses each week, so the first item is today.
                    List<WristbandDataForDetailBean.WeekData> list_week = list.get(0).getItems();
                    // parseData posts the list.add before this message is sent, and both use the
                    // same queue, so list.get(0) already exists here.
                    initProgress(list_week.get(0));
                    // Chains straight into loading the previous week without the first-load flag,
                    // so the list opens with two weeks.
                    obtainDayData(false, true);
                    break;
                case 98:
                    // Clearing isData stops onPullUpToRefresh from starting any more loads.
                    isData = false;
                    isLoading = false;
                    listView.onRefreshComplete();
                    dismissProgress();
                    showToast(getString(R.string.str_load_finish));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        ib_left1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
        stopPubAdapter = new StopPubAdapter(list, this, this);
        listView.setAdapter(stopPubAdapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        DailyGoalModel crrentModel = BMApplication.getUserData().crrentModel;
        if (crrentModel != null) {
            int sleep_times = crrentModel.sleepgoal;
            // sleepgoal is in seconds: for example, 27000 gives 7 hours and 30 minutes.
            int hours = sleep_times / 60 / 60;
            int mins = sleep_times / 60 % 60;
            tv_target_num.setText(hours + getString(R.string.sleep_unit_hour) + mins + getString(R.string.sleep_unit_min));
        } else {
            // With no goal model, the label shows 8 hours, the same default that initProgress uses
            // as 480 minutes.
            tv_target_num.setText("8" + getString(R.string.sleep_unit_hour) + "0" + getString(R.string.sleep_unit_min));
        }
        paramScaleView.setScale(0.0f);
        paramScaleView.setDrawable_resID(R.drawable.wr_sleep_icon);
        paramScaleView.setCompleted_color_resID(R.color.sleep_color);
        initMyChart();
        // Loads the current week of totals and today's minute data in parallel; each shows the
        // progress dialog.
        obtainDayData(true, true);
        obtainMinData(System.currentTimeMillis());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left1:
                finish();
                break;

            case R.id.tv_right1:
                AnimationUtil.startActivityAnimation(this, new Intent(this, ChartActivity.class).putExtra("tag", ChartType.SLEEP.value()));
                break;
        }
    }

    /**
     * request the Minute Data（分钟数据）
     */
    private void obtainMinData(long dayime) {
        // The dialog is dismissed by message 1 on success or 100 on failure.
        showProgress();
        if (md == null) {
            md = new MinuteDataRequest();
        }
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> list) {
                // handleSleepData also fills the light and deep totals that updataSkinTempParams
                // later reads from md.
                chartDatas = md.handleSleepData(list);
                android.os.Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void OnFailed(String info) {
                handler.sendEmptyMessage(100);
            }
        });
        md.getMinuteData2(dayime);
    }

    /**
     * Sets the Unix-second range to request and then loads it off the main thread; isLoading stays
     * set until the week is added or message 98 reports no data.
     */
    private void obtainDayData(final boolean isFirst, boolean isDialog) {
        isLoading = true;
        if (isDialog) {
            showProgress();
        }

        if (!isFirst) {
            // step back one week before the currently loaded range
            long startTime = currentStartTime - (7) * 86400l;
            long endTime = (currentStartTime - 1);
            currentStartTime = startTime;
            currentEndTime = endTime;
        } else {
            // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7.
            int weekDay = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK);
            long l = System.currentTimeMillis() / 1000;
            // Local midnight of today in ms.
            long temp = TimeUtil.getDayStart(System.currentTimeMillis());
            // Treating Sunday as 8 makes the week start on Monday: Sunday then steps back six
            // days.
            if (weekDay == 1) weekDay = 8;
            // Goes back weekDay - 2 days from midnight. For example, Wednesday (4) gives midnight
            // two days earlier, which is Monday.
            long startTime = (temp / 1000 - 24 * 3600 * (weekDay - 2));
            currentStartTime = startTime;
            currentEndTime = System.currentTimeMillis() / 1000;

        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker needs its own Looper for the ParamsTotalSum callback; Looper.loop
                // below blocks until the callback calls quit.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                ParamsTotalSum pts = new ParamsTotalSum();
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {
                        Message msg = handler.obtainMessage();
                        // Ends the pull-to-refresh animation before parsing, whatever the result.
                        msg.what = 99;
                        handler.sendMessage(msg);
                        if (set != null) {
                            if (isFirst) {
                                // Today's total is fetched separately and added to the set, so the
                                // current day shows up on the first page.
                                DayTotalDataModel model = getTodayData();
                                if (model != null) {
                                    set.add(model);
                                }
                                parseData(set);
                                msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                parseData(set);
                            }
                        } else {
                            msg = handler.obtainMessage();
                            msg.what = 98;
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(99);
                        }
                        // Lets Looper.loop return so the thread can end.
                        looper.quit();
                    }
                });
                pts.getDayData(currentStartTime, currentEndTime);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Returns the last entry of the set that the SDK gives for today's midnight up to now, or null
     * when that set is empty or null.
     */
    private DayTotalDataModel getTodayData() {
        long endTime = System.currentTimeMillis() / 1000;
        long startTime = (TimeUtil.getDayStart(System.currentTimeMillis())) / 1000;
        TreeSet<DayTotalDataModel> set = ClingSdk.getDayTotalList(startTime, endTime);
        if (set != null && set.size() > 0)
            return set.last();
        else return null;

    }

    /**
     * 数据解析
     *
     * @param set
     */
    private void parseData(TreeSet<DayTotalDataModel> set) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (sf == null)
            sf = new SimpleDateFormat("MM/dd");
        final WristbandDataForDetailBean bean = new WristbandDataForDetailBean();
        bean.setType(1);
        List<WristbandDataForDetailBean.WeekData> mDatas = new ArrayList<>();
        long total_value = 0;
        int total_size = 0;
        // Creates a zero-filled entry for each day from the range start up to the start of the
        // range end's day, so days with no record still appear.
        for (long i = currentStartTime, end = TimeUtil.getDayStart(currentEndTime * 1000) / 1000; i <= end; i += (24 * 3600)) {
            WristbandDataForDetailBean.WeekData report = new WristbandDataForDetailBean().new WeekData();
            Date date = new Date();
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
        }
        // Each total fills the placeholder whose day start matches it exactly; totals outside the
        // range are ignored.
        for (DayTotalDataModel d : set) {
            for (int j = 0; j < mDatas.size(); j++) {
                WristbandDataForDetailBean.WeekData report = mDatas.get(j);
                if (report.getmTimestamp() == (d.mDayBeginTime)) {
                    Date date = new Date();
                    date.setTime(d.mDayBeginTime * 1000L);
                    String time = sf.format(date);
                    report.setTime(time);
                    report.setmTimestamp(d.mDayBeginTime);
                    report.setValue(d.mSleepTotal + "");
                    String isTarget = "";
                    // mSleepTotal is in seconds. 480 minutes (8 hours) or more marks the day as
                    // meeting the target: for example, 28800 seconds gives 480 and "1".
                    if (480 <= d.mSleepTotal / 60)
                        isTarget = "1";
                    report.setIsTarget(isTarget);
                    total_value += d.mSleepTotal;
                    // Compares whole-day indices so that only today's entry starts out selected.
                    long t = TimeUtil.getDayStart(System.currentTimeMillis()) / (24 * 3600 * 1000);
                    long t1 = (date.getTime() / (24 * 3600 * 1000));
                    if (t == t1) {
                        report.setChecked(true);
                    }
                    // Only days with sleep count toward the average, so empty days do not pull it
                    // down.
                    if (d.mSleepTotal > 0) total_size++;
                }
            }
        }
        // Puts the newest day first, which case 2 and the list rows depend on.
        Collections.reverse(mDatas);
        bean.setItems(mDatas);
        String time_quantum = mDatas.get(0).getTime();
        if (mDatas.size() > 1)
            time_quantum = mDatas.get(mDatas.size() - 1).getTime() + "-" + mDatas.get(0).getTime();
        bean.setTime_quantum(time_quantum);
        // Guards against dividing by zero. For example, totals of 25200, 28800 and 0 seconds give
        // 54000 / 2 = 27000.
        if (total_size == 0) total_size = 1;
        bean.setAv_value(total_value / total_size + "");
        // The add runs on the main thread, since the adapter reads list there; it is queued before
        // messages 0 and 100, so the refresh sees the new week.
        handler.post(new Runnable() {
            @Override
            public void run() {
                list.add(bean);
                isLoading = false;
            }
        });
        android.os.Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
        handler.sendEmptyMessage(100);
    }

    private void initMyChart() {
        // Applies the chart's fixed y settings and the three sleep-state shades.
        barGraphView.setYParams(300, 3);
        barGraphView.setxGridLineCount(0);
        barGraphView.setShowYAxis(false);
        barGraphView.setWake_color(R.color.sleep_color_translucence_20);
        barGraphView.setLight_color(R.color.sleep_color_translucence_50);
        barGraphView.setDeep_color(R.color.sleep_color_translucence_80);
    }

    /**
     * Runs when a day is tapped: reloads that day's minute chart and gauge, then moves the checked
     * mark to the entry with the same day start in any loaded week.
     */
    public void refreshUIData(WristbandDataForDetailBean.WeekData bean) {
        Date date = new Date();
        date.setTime(bean.getmTimestamp() * 1000L);
        Log.d("请求分钟数据时间：", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        obtainMinData(bean.getmTimestamp() * 1000L);
        initProgress(bean);
        for (WristbandDataForDetailBean wb : list) {
            for (WristbandDataForDetailBean.WeekData weekData : wb.getItems()) {
                weekData.setChecked(false);
                if (weekData.getmTimestamp() == (bean.getmTimestamp()))
                    weekData.setChecked(true);
            }
        }
        // Message 0 redraws the list so the new selection shows.
        handler.sendEmptyMessage(0);
    }

    /**
     * Called on the main thread through message 1, after chartDatas is set.
     */
    public void setChartData() {
        barGraphView.setData(chartDatas);
        barGraphView.invalidate();
        Log.d("barGraphView", "画图结束");
        // update the values of the low level
        updataSkinTempParams();
    }

    /**
     * update the values of the low level
     */
    private void updataSkinTempParams() {
        // Only the first two entries are shown: light sleep, then deep sleep, in seconds.
        int[] sleep_times = md.getSleep_times();
        for (int i = 0; i < sleep_times.length; i++) {
            int time = sleep_times[i];
            // Shown as unpadded hours:minutes: for example, 5430 seconds gives "1:30".
            int hours = time / 3600;
            int mins = time % 3600 / 60;
            TextView textView = null;
            switch (i) {
                case 0:
                    textView = tv_light_times;
                    break;
                case 1:
                    textView = tv_deep_times;
                    break;
            }
            textView.setText(hours + ":" + mins);
        }
    }

    /**
     * Sets the gauge to the day's sleep as a share of the goal and shows it split into hours and
     * minutes.
     */
    public void initProgress(WristbandDataForDetailBean.WeekData bean) {
        // set the progress's value and the sleep time text
        Log.d("WeekData", "睡眠时间：" + bean.getValue());
        // Goal in minutes: 480 by default, otherwise sleepgoal in seconds divided by 60.
        int t_value = 480;
        DailyGoalModel crrentModel = BMApplication.getUserData().crrentModel;
        if (crrentModel != null) {
            t_value = (crrentModel.sleepgoal) / 60;
        }
        String value = bean.getValue();
        // The integer division runs before the float conversion, so leftover seconds are dropped:
        // 25230 gives 420 minutes.
        float val = Integer.parseInt(value) / 60;
        // For example, 420 / 480 gives a scale of 0.875, with 7 hours and 0 minutes shown.
        paramScaleView.setScale(val / t_value);
        paramScaleView.invalidate();
        int hours = (int) val / 60;
        int mins = (int) val % 60;
        tv_hour.setText(hours + "");
        tv_minute.setText(mins + "");
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();

            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pages back one week only while history remains and no load is running; the indicator is
        // closed after one second either way.
        if (isData && !isLoading)
            obtainDayData(false, false);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();

            }
        }, 1000);
    }

    @Override
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData bean) {
        refreshUIData(bean);
    }
}
