/*
 * Shows a heart-rate screen with a day's minute-level chart, four zone-time readouts, a ring gauge
 * and a list of weekly rows, each row holding per-day heart-rate values and a weekly average. Week
 * totals are fetched on a background thread that runs its own Looper until the SDK callback quits
 * it, while minute data is requested through a reused request object. Both paths report back
 * through the main-thread handler with message codes, and that handler updates the chart,
 * refreshes the list adapter, hides progress or chains the next week's load. Tapping a day in the
 * list reloads the chart and gauge for that day.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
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
import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.TabOnclinckCall;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.MinuteDataRequest;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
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
 * 心率页面
 */
public class HeartRateAc extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,TabOnclinckCall {

    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.tv_right1)
    private TextView tv_right1;

    @InjectView(R.id.paramScaleView)
    private ParamScaleView paramScaleView;
    @InjectView(R.id.lineChar)
    private LineChart mChart;
    @InjectView(R.id.tv_heart_rate_num)
    private TextView tv_heart_rate_num;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;

    @InjectView(R.id.tv_warm_up)
    private TextView tv_warm_up;
    @InjectView(R.id.tv_fat_burning)
    private TextView tv_fat_burning;
    @InjectView(R.id.tv_strengthen_heart_lung)
    private TextView tv_strengthen_heart_lung;
    @InjectView(R.id.tv_strengthen_myodynamia)
    private TextView tv_strengthen_myodynamia;

    /**
     * Chart points for one day, set by the minute-data callback and read by setChartData when
     * message 1 is handled.
     */
    private ArrayList<Entry> chartDatas;

    /**
     * Created on first use and kept; its zone times are read again by updataHeartRateParams after
     * a successful load.
     */
    private MinuteDataRequest md;


    /**
     * Formats day labels as MM/dd; created lazily on first use in parseData.
     */
    private SimpleDateFormat sf;
    private StopPubAdapter stopPubAdapter;

    /**
     * One entry per loaded week, newest week first, since each load reaches further into the past;
     * parseData adds to it only through a handler post, so changes happen on the main thread.
     */
    private ArrayList<WristbandDataForDetailBean> list = new ArrayList<>();

    /**
     * Bounds, in epoch seconds, of the week most recently requested; each older-week load derives
     * its range from currentStartTime, so both must describe the last loaded week.
     */
    private long currentStartTime;
    private long currentEndTime;
    /**
     * Held by a loader thread for its whole request, so two week loads cannot shift
     * currentStartTime and currentEndTime at the same time.
     */
    private final Object loadLock = new Object();
    /**
     * Cleared by message 98 when a week request returns no set, which stops further pull-up loads.
     */
    private boolean isData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);
        // Runs after setContentView so that the annotated view fields can be bound from the ids in
        // this layout before initialise uses them.
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        ib_left1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);

        stopPubAdapter = new StopPubAdapter(list, this,this);
        listView.setAdapter(stopPubAdapter);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        paramScaleView.setScale(0.6f);
        paramScaleView.setDrawable_resID(R.drawable.wr_heart_rate_icon);
        paramScaleView.setCompleted_color_resID(R.color.heart_rate_color);

        initLineChart();
        // Loads the week up to today, whose handling then chains the previous week; the chart
        // starts on the current time.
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
                AnimationUtil.startActivityAnimation(HeartRateAc.this, new Intent(HeartRateAc.this, ChartActivity.class).putExtra("tag", ChartType.HEART_RATE.value()));
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads nothing; it only closes the refresh indicator after one second.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Each pull-up loads the seven days before the oldest loaded week, until an empty response
        // clears isData.
        if (isData) {
            obtainDayData(false, false);
        }
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 分钟心率数据
     *
     * @param dayime
     */
    private void obtainMinData(long dayime) {
        showProgress();
        if (md == null) {
            md = new MinuteDataRequest();
        }
        // The callback is replaced on every call, so only the newest request's result is
        // delivered; success stores the points and posts message 1 to redraw, failure posts
        // message 100 to hide progress.
        md.setCallBack(new MinuteDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<MinuteData> list) {
                chartDatas = md.handleHeatrRateData(list);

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
     * 一周每天心率均值
     *
     * @param isFirst
     */
    private void obtainDayData(final boolean isFirst, final boolean isDialog) {
        if (isDialog) showProgress();
        // The thread prepares its own Looper and blocks in Looper.loop() while still holding
        // loadLock, so the lock is released only after the callback calls looper.quit(); the
        // callback's reads of currentStartTime therefore still match this request.
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                synchronized (loadLock) {
                long startTime;
                if (isFirst) {
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so weekDay - 2 is the number
                    // of days since Monday; on a Wednesday (4) the start is two days before
                    // today's start.
                    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                    long currentTimeSeconds = System.currentTimeMillis() / 1000;
                    // Start of the current local day, in seconds.
                    long currentDayStartSecodns = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;

                    // Sunday becomes 8 so the week reaches back six days to Monday instead of
                    // starting tomorrow.
                    if (weekDay == 1) {//如果是周日
                        weekDay = 8;
                    }
                    startTime = currentDayStartSecodns - (weekDay - 2) * 24 * 60 * 60;//一周开始在当前周的周一
                    currentStartTime = startTime;
                    currentEndTime = System.currentTimeMillis() / 1000;
                } else {
                    //一周前
                    startTime = currentStartTime - 7 * 24 * 60 * 60;
                    long endTime = currentStartTime - 1;
                    currentStartTime = startTime;
                    currentEndTime = endTime;
                }


                ParamsTotalSum pts = new ParamsTotalSum();
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> set) {
                        // Message 99 closes the pull-up indicator before the result is parsed.
                        Message msg = handler.obtainMessage();
                        msg.what = 99;
                        handler.sendMessage(msg);
                        if (set != null) {
                            if (isFirst) {
                                // Today's running total is queried separately and merged;
                                // TreeSet.add keeps an existing element that compares equal, so
                                // the model is only added when no equal element is already
                                // present.
                                DayTotalDataModel model = getTodayData();
                                if (model != null) {
                                    set.add(model);
                                }
                                parseData(set);

                                //获取初始化心率信息
                                msg = handler.obtainMessage();
                                // Sent after parseData has posted its list.add, so when message 2
                                // runs the current week is already at list index 0.
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                parseData(set);
                            }
                        } else {
                            // A null set means no more history: message 98 stops pull-up loading,
                            // and message 100 hides the progress dialog.
                            Message msg1 = handler.obtainMessage();
                            msg1.what = 98;
                            handler.sendMessage(msg1);
                            handler.sendEmptyMessage(100);
                        }
                        looper.quit();
                    }
                });
                pts.getDayData(currentStartTime, currentEndTime);//获取一周的心率数据
                Looper.loop();
                }
            }
        }).start();
    }
    /**
     * Returns the last element of the SDK's day totals from today's local start to now, or null
     * when the set is null or empty.
     */
    private DayTotalDataModel getTodayData() {

        long endTime = System.currentTimeMillis() / 1000;
        long beginTime = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000;

        TreeSet<DayTotalDataModel> set  = ClingSdk.getDayTotalList(beginTime, endTime);
        if(set != null && set.size() > 0) {
            DayTotalDataModel model = set.last();
            return model;
        }
        return null;
    }

    /**
     * 格式化数据
     *
     * @param set
     */
    private void parseData(TreeSet<DayTotalDataModel> set) {
        // Builds one week row from the day totals and hands it to the main thread; the day range
        // comes from currentStartTime and currentEndTime, not from the set.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (sf == null) {
            sf = new SimpleDateFormat("MM/dd");
        }

        WristbandDataForDetailBean bean = new WristbandDataForDetailBean();
        bean.setType(3);//心率
        //初始化每天的数据
        List<WristbandDataForDetailBean.WeekData> mDatas = new ArrayList<>();
        long total_value = 0;//总累计心率
        int total_size = 0;
        // One placeholder per day from currentStartTime to the start of the day holding
        // currentEndTime; a first load on a Wednesday gives Monday to Wednesday, three entries,
        // and an older week gives seven.
        for (long i = currentStartTime, end = TimeUtil.getDayStart(currentEndTime * 1000) / 1000; i <= end; i += 24 * 60 * 60) {
            WristbandDataForDetailBean.WeekData report = new WristbandDataForDetailBean().new WeekData();
            Date date = new Date();

            long beginTime = TimeUtil.getDayStart(1000 * i);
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
        //将数据填入item
        for (DayTotalDataModel d : set) {
            for (int j = 0; j < mDatas.size(); j++) {
                WristbandDataForDetailBean.WeekData report = mDatas.get(j);
                // A total fills a placeholder only when its day-begin time equals that day's start
                // in seconds; totals outside the range are ignored.
                if (report.getmTimestamp() == d.mDayBeginTime) {
                    Date date = new Date();
                    date.setTime(d.mDayBeginTime * 1000L);
                    String time = sf.format(date);
                    report.setTime(time);
                    report.setmTimestamp(d.mDayBeginTime);
                    report.setValue(d.mHeartRate + "");
                    report.setIsTarget("");
                    total_value = total_value + d.mHeartRate;
                    // Whole days since the epoch; equal counts mark this entry as today so it
                    // starts checked.
                    long t = TimeUtil.getDayStart(System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
                    long t1 = date.getTime() / (24 * 60 * 60 * 1000);
                    if (t == t1) {//今天
                        report.setChecked(true);
                    }
                    // Only days with a positive rate count toward the average, so days without
                    // readings do not pull it down: rates 70, 0 and 80 give 150 / 2 = 75.
                    if (d.mHeartRate > 0) {
                        total_size++;
                    }
                }
            }
        }
        //排序
        Collections.reverse(mDatas);

        bean.setItems(mDatas);


        String time_quantum = mDatas.get(0).getTime();

        if (mDatas.size() > 1) {
            // The range reads oldest-newest in MM/dd; a single-day week keeps just that day's
            // label.
            time_quantum = mDatas.get(mDatas.size() - 1).getTime() + "-" + mDatas.get(0).getTime();
        }
        bean.setTime_quantum(time_quantum);
        // Avoids dividing by zero; a week with no positive readings reports an average of 0.
        if (total_size == 0) total_size = 1;
        bean.setAv_value(total_value / total_size + "");

        final WristbandDataForDetailBean newBean = bean;
        // The list is changed on the main thread, and this post is queued ahead of message 0, so
        // the adapter sees the new row when it refreshes.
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

    /**
     * 初始化折线图表格
     */
    private void initLineChart() {
        // Runs before every redraw, so setChartData below finds no data and builds a fresh
        // dataset.
        mChart.clear();
        mChart.setDrawGridBackground(false);

        mChart.setDescription("");
        mChart.setNoDataTextDescription("No data");

        // disable touch gestures
        mChart.setTouchEnabled(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.WHITE);
        // Zero skipped labels makes the formatter run for every index, so it alone decides which
        // labels are visible.
        xAxis.setLabelsToSkip(0);

        XAxisValueFormatter formatter = new XAxisValueFormatter() {
            @Override
            public String getXValue(String value, int index, ViewPortHandler viewPortHandler) {
                // Of the 96 points, only indexes 0, 23, 47, 71 and 95 get labels, read as hours 0,
                // 6, 12, 18 and 24; the rest are blank.
                if (index == 0 || index == 23 || index == 47 || index == 71 || index == 95) {
                    if (index == 0) {
                        value = "0";
                    } else if (index == 23) {
                        value = "6";
                    } else if (index == 47) {
                        value = "12";
                    } else if (index == 71) {
                        value = "18";
                    } else if (index == 95) {
                        value = "24";
                    }
                } else {
                    value = "";
                }
                Log.d("x轴下标", "value:" + value + "----index:" + index);
                return value;
            }
        };

        xAxis.setValueFormatter(formatter);


        YAxis rightAxis = mChart.getAxisRight();
        //setStartAtZero(true) 设置最小值为0
        rightAxis.setStartAtZero(true);
        // 这三个是网格横线
        rightAxis.setLabelCount(2, false);
        //gridline color
        rightAxis.setGridColor(getResources().getColor(R.color.white_translucence_30));
        //是否绘制网格线
        rightAxis.setDrawGridLines(true);
        // 网格线宽度;
        rightAxis.setGridLineWidth(1.0f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setSpaceTop(0);
        rightAxis.setSpaceBottom(0);

        // The left axis is set up the same as the right but then disabled, so only the right axis
        // shows values.
        YAxis leftAxis = mChart.getAxisLeft();
        //setStartAtZero(true) 设置最小值为0
        leftAxis.setStartAtZero(true);
        // 这三个是网格横线
        leftAxis.setLabelCount(2, false);
        //gridline color

        leftAxis.setGridColor(getResources().getColor(R.color.white_translucence_30));
        //是否绘制网格线
        leftAxis.setDrawGridLines(true);
        // 网格线宽度;
        leftAxis.setGridLineWidth(1.0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setSpaceTop(0);
        leftAxis.setSpaceBottom(0);
        leftAxis.setEnabled(false);

        // A zero duration draws the data without a visible animation.
        mChart.animateX(0, Easing.EasingOption.EaseInOutQuart);
        mChart.getLegend().setEnabled(false);
    }

    public void setChartData() {
        // 96 x slots match the label indexes used by the axis formatter.
        int count = 96;
        // LineChart再有数据的时候， x轴必须有值，否则不显示
        // 可以给Y一个初始值，然后隐藏Y值；
        // 横坐标
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add((i + ""));
        }

        // y轴数值
        ArrayList<Entry> yVals = chartDatas;

        // Reuses the first dataset when the chart still has data; after initLineChart's clear this
        // branch is skipped and a new filled cubic dataset is built.
        if (mChart.getData() != null &&
                ((LineData) mChart.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
            set1.setYVals(yVals);
            ((LineData) mChart.getData()).setXVals(xVals);
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

            set1.setDrawCubic(true);
            set1.setCubicIntensity(0.2f);
            set1.setColor(getResources().getColor(R.color.heart_rate_color));
            // 显示圆点
            set1.setDrawCircles(false);
            // 线宽
            set1.setLineWidth(0f);
            // 显示值
            set1.setDrawValues(false);

            set1.setDrawFilled(true);
            set1.setVisible(true);
            set1.setFillColor(getResources().getColor(R.color.heart_rate_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);


            // set data
            mChart.setData(data);
        }
        mChart.invalidate();
        // The zone readouts are refreshed with each chart redraw, from the same request object.
        updataHeartRateParams();
    }

    /**
     * 更新心率参数
     */
    private void updataHeartRateParams() {
        // Each value is minutes spent in one zone, shown as hours:minutes without zero padding; 75
        // becomes "1:15" and 5 becomes "0:5".
        int[] heart_rate = md.getHeart_rate();
        for (int i = 0; i < heart_rate.length; i++) {
            int time = heart_rate[i];
            int hours = time / 60;
            int mins = time % 60;
            TextView textView = null;
            // Indexes 0 to 3 map to the four zone views in order.
            switch (i) {
                case 0:
                    textView = tv_warm_up;
                    break;
                case 1:
                    textView = tv_fat_burning;
                    break;
                case 2:
                    textView = tv_strengthen_heart_lung;
                    break;
                case 3:
                    textView = tv_strengthen_myodynamia;
                    break;
            }
            textView.setText(hours + ":" + mins);
        }
    }

    /**
     * Created on the main thread, so every message and post below runs there; the loader and SDK
     * callbacks use it to touch views and the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    stopPubAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    //更新折线图
                    initLineChart();
                    setChartData();
                    dismissProgress();
                    break;
                // Shows today's value on the gauge, then loads the previous week so the first
                // screen holds two weeks.
                case 2:
                    //初始化当前状态
                    List<WristbandDataForDetailBean.WeekData> list_week = list.get(0).getItems();
                    initProgress(list_week.get(0));
                    //加载上一周数据
                    obtainDayData(false, true);
                    break;
                case 98:
                    isData = false;
                    listView.onRefreshComplete();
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
    public void TabOnclinckCall(WristbandDataForDetailBean.WeekData bean) {
        // Called by the list adapter when a day item is tapped.
        refreshUIData(bean);
    }

    /**
     * 刷新UI数据
     */
    public void refreshUIData(WristbandDataForDetailBean.WeekData bean) {
        Date date = new Date();
        date.setTime(bean.getmTimestamp() * 1000L);
        Log.d("请求分钟数据时间：", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        // Timestamps are stored in seconds, so they are scaled to milliseconds for the minute-data
        // request.
        obtainMinData(bean.getmTimestamp() * 1000L);
        initProgress(bean);
        // Clears the check on every day in every loaded week and sets it only where the timestamp
        // matches, so one day stays selected.
        for (WristbandDataForDetailBean wb : list) {
            List<WristbandDataForDetailBean.WeekData> items = wb.getItems();
            for (WristbandDataForDetailBean.WeekData weekData : items) {
                weekData.setChecked(false);
                if (weekData.getmTimestamp() == bean.getmTimestamp()) {
                    weekData.setChecked(true);
                }
            }
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 初始化进度条
     */
    public void initProgress(WristbandDataForDetailBean.WeekData bean) {
        Log.d("WeekData", "心率：" + bean.getValue());
        tv_heart_rate_num.setText(bean.getValue() + "");
        int t_value = BMApplication.getUserData().crrentModel.restHrGoal;
        String value = bean.getValue();
        // The value string must parse as an integer; the ratio is float division, so 60 against a
        // goal of 80 gives a scale of 0.75.
        float val = Integer.parseInt(value);
        paramScaleView.setScale(val / t_value);
        paramScaleView.invalidate();
    }
}
