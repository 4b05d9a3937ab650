/*
 * Shows wristband step data: a pull-to-refresh list of week pages of daily step totals, a bar
 * chart of one day's minute-level steps, and a gauge with steps, active time and distance for the
 * selected day. Each week's day totals are requested from a worker thread through ParamsTotalSum,
 * turned into a WristbandDataForDetailBean page by parseData, and handed to the UI thread through
 * the handler's numbered messages and posted runnables. On start the current week, Monday to now,
 * is loaded; message 2 then fills the gauge with today and chains a load of the previous week.
 * Each pull up loads one more older week until a null result ends paging. A day passed back
 * through TabOnclinckCall re-requests minute data and moves the checked mark.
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

/**
 * 计步数据界面
 */
public class StepNumberAc extends BaseActivity implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2,TabOnclinckCall{
    /**
     * The annotated views are bound by Injector in onCreate and are null before that call.
     */
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.tv_right1)
    private TextView tv_right1;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;
    @InjectView(R.id.tv_step_num)
    private TextView tv_step_num;
    @InjectView(R.id.tv_target_num)
    private TextView tv_target_num;
    @InjectView(R.id.paramScaleView)
    private ParamScaleView paramScaleView;
    @InjectView(R.id.barGraphView)
    private BarGraphView barGraphView;
    @InjectView(R.id.tv_total_times)
    private TextView tv_total_times;
    @InjectView(R.id.tv_total_meter)
    private TextView tv_total_meter;

    /***
     * 最新7天时间戳
     */
    private long currentStartTime;
    /**
     * Both bounds are in seconds and hold the range of the latest day-total request; each older
     * week is computed from currentStartTime, and both are only written while dayDataLock is held.
     */
    private long currentEndTime;
    // 返回的数据
    private ArrayList<WristbandDataForDetailBean> list = new ArrayList<>();
    // 时间转换
    private SimpleDateFormat sf;
    private StopPubAdapter stopPubAdapter;
    /**
     * Cleared when a week request returns a null set; once false, pulling up starts no further
     * requests.
     */
    private boolean isData = true;
    /**
     * Each day-data worker holds this lock from computing its range until its callback quits the
     * looper, so overlapping week loads run one after another and each reads the start left by the
     * one before.
     */
    private final Object dayDataLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_number);
        // Must run after setContentView so the annotated views exist, and before initialise uses
        // them.
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        ib_left1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        // Both directions are enabled, but only pulling up loads data.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        barGraphView.setColor_id(R.color.step_color);
        // The gauge starts empty until initProgress receives today's numbers.
        paramScaleView.setScale(0);
        paramScaleView.setDrawable_resID(R.drawable.wr_step_icon);
        paramScaleView.setCompleted_color_resID(R.color.step_color);

        stopPubAdapter = new StopPubAdapter(list, this, this);
        listView.setAdapter(stopPubAdapter);
        tv_target_num.setText(BMApplication.getUserData().crrentModel.stepsgoal + "");
        // chartDatas is still null here; the chart is redrawn with data when message 1 arrives.
        initMyChart();
        // Loads the current week with a progress dialog; its result chains the previous week
        // through message 2.
        obtainDayData(true, true);
        obtainMinData(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_left1:
                finish();
                break;
            case R.id.tv_right1:
                // The "tag" extra tells ChartActivity which chart type to show.
                Intent intent = new Intent(this,ChartActivity.class);
                intent.putExtra("tag", ChartType.STEP.value());
                AnimationUtil.startActivityAnimation(this,intent);
                break;
        }

    }

    /**
     * Built on the UI thread with no explicit looper, so it uses the main looper: messages and
     * posted runnables run on the UI thread in the order they were queued.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    stopPubAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Message 1 means minute data was stored in chartDatas.
                    initMyChart();
                    dismissProgress();
                    break;
                case 2:
                    // list.get(0) is the first page, which parseData queues for adding before message 2 is
                    // sent. Items are newest first, so the first item is today.
                    List<WristbandDataForDetailBean.WeekData> list_week = list.get(0).getItems();
                    initProgress(list_week.get(0));
                    // Chains the previous week without a pull up, so a second page follows the
                    // first.
                    obtainDayData(false, true);
                    break;
                case 99:
                    // Sent on every ParamsTotalSum success callback, including a null set.
                    listView.onRefreshComplete();
                    dismissProgress();
                    break;
                case 100:
                    dismissProgress();
                    break;
                case 98:
                    dismissProgress();
                    // A null set means no more history, so paging stops.
                    isData = false;
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                    showToast(getString(R.string.str_load_finish));
                    break;
            }
        }
    };
    /**
     * Written by the MinuteDataRequest callback and read by initMyChart after message 1.
     */
    private List<ChartData> chartDatas;
    /**
     * dayime is in milliseconds; refreshUIData converts its seconds timestamp before calling.
     */
    private void obtainMinData(long dayime) {
        showProgress();
        final MinuteDataRequest md = new MinuteDataRequest();
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> list) {
                chartDatas = md.handleStepData(list);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void OnFailed(String info) {
                Message msg = handler.obtainMessage();
                // Failure only closes the dialog; the chart keeps its previous data.
                msg.what = 100;
                handler.sendMessage(msg);
            }
        });
        md.getMinuteData(dayime);
    }

    // 依据条件请求具体的运动数据
    private void obtainDayData(final boolean isFirst, boolean isDialog) {
        if (isDialog) {
            showProgress();
        }
        // Each call starts its own thread; Looper.loop at the end blocks it while still holding
        // dayDataLock until OnSuccess calls looper.quit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A plain thread has no looper, so prepare is needed before myLooper and loop.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                synchronized (dayDataLock) {
                // isFirst控制是最新7天数据还是前7天数据
                long startTime;
                if (isFirst) {
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                    long end = System.currentTimeMillis() / 1000;
                    // Today's local start, in ms.
                    long start = TimeUtil.getDayStart(System.currentTimeMillis());
                    // DAY_OF_WEEK runs Sunday=1 to Saturday=7; turning Sunday into 8 makes diff
                    // the days since Monday. Wednesday gives 4, diff 2, so startTime is today's
                    // midnight minus 172800 s; Sunday gives diff 6; Monday gives 0.
                    if (weekDay == 1) {
                        weekDay = 8;
                    }
                    int diff = weekDay - 2;
                    startTime = start / 1000 - 86400 * diff;
                    currentStartTime = startTime;
                    currentEndTime = System.currentTimeMillis() / 1000;

                } else {
                    // Steps back one week: the new range is the 604800 s before the old start,
                    // ending one second before it, i.e. Monday 00:00 to Sunday 23:59:59.
                    startTime = currentStartTime - 604800;
                    long endTime = currentStartTime - 1;
                    currentStartTime = startTime;
                    currentEndTime = endTime;
                }
                final ParamsTotalSum pts = new ParamsTotalSum();
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {
                        Message msg = handler.obtainMessage();
                        msg.what = 99;
                        handler.sendMessage(msg);
                        if (set != null) {
                            // Only the first page adds the totals getTodayData reads directly from
                            // ClingSdk before parsing.
                            if (isFirst) {
                                DayTotalDataModel model = getTodayData();
                                if (model != null) {
                                    set.add(model);
                                }
                                parseData(set);
                                msg = handler.obtainMessage();
                                // Queued after parseData's posted add, so the page is in list when
                                // message 2 runs.
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                parseData(set);
                            }
                        } else {
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 98;
                            handler.sendMessage(msg1);
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.onRefreshComplete();
                                }
                            });
                        }
                        // Ends Looper.loop so the thread can leave the synchronized block and
                        // finish; until then the next week request waits on the lock.
                        looper.quit();
                    }
                });
                // The range is read inside the lock, right after being set above.
                pts.getDayData(currentStartTime, currentEndTime);
                Looper.loop();
                }
            }
        }).start();
    }

    // 获取今天的汇总数据
    private DayTotalDataModel getTodayData() {
        // Asks ClingSdk for day totals from local midnight to now and returns the last element in
        // the set's ordering, or null when nothing came back.
        long endTime = System.currentTimeMillis() / 1000;
        long startTime = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;
        TreeSet<DayTotalDataModel> set = ClingSdk.getDayTotalList(startTime, endTime);
        if (set != null && set.size() > 0) {
            return set.last();
        } else
            return null;
    }

    /**
     * Runs on the day-data worker thread; builds one page for the current range and hands it to
     * the UI thread.
     */
    private void parseData(TreeSet<DayTotalDataModel> set) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (sf == null) {
            // Created once and reused; its callers run one at a time under dayDataLock.
            sf = new SimpleDateFormat("MM/dd");
        }

        WristbandDataForDetailBean bean = new WristbandDataForDetailBean();
        bean.setType(0);
        List<WristbandDataForDetailBean.WeekData> mDatas = new ArrayList<>();
        long total_value = 0;
        int total_size = 0;

        // 按照选取的时间返回的数据生成天数据对象
        long i = currentStartTime;
        // end is the local midnight of currentEndTime, so the loop makes one placeholder per day:
        // a first load on Wednesday gives Monday to Wednesday, three entries; an older week gives
        // seven.
        long end = TimeUtil.getDayStart(currentEndTime * 1000) / 1000;
        for (; i <= end; i = i + 86400) {
            WristbandDataForDetailBean.WeekData report = new WristbandDataForDetailBean().new WeekData();
            Date date = new Date();
            long beginTime = TimeUtil.getDayStart(i * 1000);
            date.setTime(beginTime);
            String time = sf.format(date);
            report.setTime(time);
            report.setmTimestamp(beginTime / 1000);
            // Zero defaults keep days without data in the page.
            report.setValue("0");
            report.setmDistanceTotal(0);
            report.setmSportsTimeTotal(0);
            String isTarget = "";
            report.setIsTarget(isTarget);
            mDatas.add(report);
        }

        // 解析选定时间返回的数据
        for (DayTotalDataModel d : set) {
            for (int j = 0; j < mDatas.size(); j++) {
                WristbandDataForDetailBean.WeekData report = mDatas.get(j);
                // Matching needs the exact day-start second; a model whose mDayBeginTime isn't one
                // of these midnights is skipped.
                if (report.getmTimestamp() == d.mDayBeginTime) {
                    Date date = new Date();
                    date.setTime(d.mDayBeginTime * 1000);
                    String time = sf.format(date);
                    report.setTime(time);
                    report.setmTimestamp(d.mDayBeginTime);
                    report.setValue(d.mStepTotal + "");
                    report.setmDistanceTotal(d.mDistanceTotal);
                    report.setmSportsTimeTotal(d.mSportsTimeTotal);
                    String isTarget = "";
                    // Reaching the goal exactly also counts as meeting it.
                    if (BMApplication.getUserData().crrentModel.stepsgoal <= d.mStepTotal) {
                        isTarget = "1";
                    }
                    report.setIsTarget(isTarget);
                    total_value = total_value + d.mStepTotal;
                    // Both are local midnights in ms split into whole days, so they match only for
                    // today's entry, which starts out checked.
                    long t = TimeUtil.getDayStart(System.currentTimeMillis()) / 86400000;
                    long t1 = date.getTime() / 86400000;
                    if (t == t1){
                        report.setChecked(true);
                    }
                    // Only days with steps count toward the average's divisor.
                    if (d.mStepTotal > 0)
                        total_size++;
                }
            }
        }

        // 对于生成的天数据对象进行改造，以适应ListView
        Collections.reverse(mDatas);

        bean.setItems(mDatas);
        // After the reverse index 0 is the newest day, so a multi-day range reads oldest-newest as
        // "MM/dd-MM/dd"; a one-day page shows only its date.
        String time_quantum = mDatas.get(0).getTime();
        if (mDatas.size() > 1)
            time_quantum = mDatas.get(mDatas.size() - 1).getTime() + "-" + mDatas.get(0).getTime();
        bean.setTime_quantum(time_quantum);

        // Averages over active days: 4000, 0 and 6000 give 10000 / 2 = 5000; no active days gives
        // 0 / 1 = 0 instead of dividing by zero.
        if (total_size == 0)
            total_size = 1;
        bean.setAv_value((total_value / total_size) + "");
        final WristbandDataForDetailBean newBean = bean;
        // list backs the adapter, so it is changed on the UI thread; this is queued before message
        // 0, so the notify sees the new page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                list.add(newBean);
            }
        });

        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
        handler.sendEmptyMessage(100);
    }


    public void initMyChart() {
        // Before minute data arrives chartDatas is null.
        barGraphView.setData(chartDatas);
        barGraphView.invalidate();
    }

    /**
     * 初始化条形进度图
     */
    public void initProgress(WristbandDataForDetailBean.WeekData bean) {
        Log.d("WeekData", "步数：" + bean.getValue() + "距离：" + bean.getmDistanceTotal() + "时长：" + bean.getmSportsTimeTotal());
        tv_step_num.setText("" + bean.getValue());
        int t_value = BMApplication.getUserData().crrentModel.stepsgoal;
        String value = bean.getValue();
        // value is always a number string from parseData, "0" for days without data.
        float val = Integer.parseInt(value);
        // Fraction of the goal, e.g. 5000 of 10000 gives 0.5; above the goal it exceeds 1.
        paramScaleView.setScale(val / t_value);
        paramScaleView.invalidate();
        // Seconds become "h:m": 5430 s gives "1:30"; minutes aren't padded, so 3660 s gives "1:1".
        int hours = bean.getmSportsTimeTotal()/3600;
        int mins = (bean.getmSportsTimeTotal() % 3600) / 60;
        tv_total_times.setText(hours + ":" + mins);
        tv_total_meter.setText("" + bean.getmDistanceTotal());
    }

    // 更新天数据，分析仪表图
    public void refreshUIData(WristbandDataForDetailBean.WeekData bean){
        // 得到选定天的零点时间
        Date date = new Date();
        // mTimestamp is in seconds; Date needs milliseconds.
        date.setTime(bean.getmTimestamp() * 1000);
        Log.d("请求分钟数据时间：",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        obtainMinData(bean.getmTimestamp() * 1000);
        initProgress(bean);
        // Clears the mark on every day of every page, then marks each day with the chosen
        // timestamp.
        for (WristbandDataForDetailBean wb : list){
            for (WristbandDataForDetailBean.WeekData weekData : wb.getItems()){
                weekData.setChecked(false);
                if (weekData.getmTimestamp() == bean.getmTimestamp()){
                    weekData.setChecked(true);
                }
            }
        }
        stopPubAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down reloads nothing; it only closes the indicator after one second.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (isData) {
            // Loads the next older week without a dialog; if a load is still running, this one
            // waits for dayDataLock.
            obtainDayData(false, false);
        }
        // Closes the indicator after one second whether or not data has arrived.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData bean){
        // Entry point of the TabOnclinckCall interface, which this activity passed to
        // StopPubAdapter.
        refreshUIData(bean);
    }
}
