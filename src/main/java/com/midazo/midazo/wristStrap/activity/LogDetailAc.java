/*
 * Shows one day of wristband data: a list of that day's activities and a panel of day totals for
 * heart rate, skin temperature, sleep, steps, calories and distance. The day is the yyyy-MM-dd
 * text in tv_data. It starts as today and can be changed by the picker, by pull-to-refresh or by a
 * date returned from LogHistoryAc, and each change runs obtainSportTimeLine and then
 * obtaindayData. The activity list is read directly from ClingSdk on the calling thread. The
 * totals arrive through ParamsTotalSum's callback on a short-lived worker thread. Both paths
 * report to the main-thread handler by message code: 1 fills the totals, 2 builds the list, and 99
 * ends the pull-to-refresh once both results are in.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.LogDetailAdapter;
import com.midazo.midazo.wristStrap.bean.LogBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.SportBubble;
import com.midazo.midazo.wristStrap.utils.MyMath;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @desc 手环 日志详情
 */

public class LogDetailAc extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * The text of this view is the selected day, which both fetch methods parse back, so it must
     * always hold a yyyy-MM-dd string.
     */
    @InjectView(R.id.tv_data)
    private TextView tv_data;
    private TimePickerView pickerView;

    /**
     * HH:mm formatter, created on first use in initData and reused for every activity start time.
     */
    private SimpleDateFormat sf;
    //每天运动的数据
    private SportBubble sb;
    /**
     * Created on the first obtaindayData call, when its callback is set; later calls only
     * re-register the listener with addCallBack.
     */
    private ParamsTotalSum pts;
    // Loopers of the workers still waiting for their day totals, oldest first.
    private final ConcurrentLinkedQueue<Looper> dayLoopers = new ConcurrentLinkedQueue<>();
    //运动的全部条目
    public static TreeSet<TimeActivityModel> sb_set;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;
    private LogDetailAdapter adapter;
    /**
     * Written by the ParamsTotalSum callback off the main thread and read by setDayData only after
     * message 1 arrives. An empty result becomes a fresh model rather than null.
     */
    private DayTotalDataModel d_model;
    @InjectView(R.id.tv_heart_rate)
    private TextView tv_heart_rate;
    @InjectView(R.id.tv_temperature)
    private TextView tv_temperature;
    @InjectView(R.id.tv_sleep)
    private TextView tv_sleep;
    @InjectView(R.id.tv_step_number)
    private TextView tv_step_number;
    @InjectView(R.id.tv_heat_num)
    private TextView tv_heat_num;
    @InjectView(R.id.tv_mileage)
    private TextView tv_mileage;

    //请求结果是否返回
    private boolean sb_isStop = false;
    private boolean pt_isStop = false;

    private LogDetailAdapter logDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_log_detail);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.log_detail);
        setBt_rightText(R.string.log_history);
        Bt_rightOnClickListener(this);
        tv_data.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        //初始化日期
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date tody = new Date();
        // Shows today first so that the fetches below, which read tv_data, request today's data.
        setDate(sf.format(tody));
        // The picker must exist before any click on tv_data, because onClick calls
        // pickerView.show() without a null check.
        selectDate();
        obtainSportTimeLine();
        obtaindayData();

    }

    private void setDate(String date) {
        tv_data.setText(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_right:
                //跳转到log history 界面
                Intent intent = new Intent(this, LogHistoryAc.class);
                intent.putExtra("", "");
                // Request code 0; the day chosen in LogHistoryAc returns through onActivityResult.
                AnimationUtil.startActivityForResultAnimation(this, intent, 0);
                break;
            case R.id.tv_data:
                pickerView.show();
                break;
        }
    }

    private void selectDate() {
        //时间选择器
        if (pickerView == null) {
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        Calendar calendar = Calendar.getInstance();
        // The picker offers the current year and the 20 years before it.
        pickerView.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        //时间选择后回调
        pickerView.setOnTimeSelectListener(date -> {
            tv_data.setText(getTime(date));
            obtainSportTimeLine();
            obtaindayData();
        });
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        AnimationUtil.startActivityAnimation(this, new Intent(this, WristbandLogRecordAc.class).putExtra("index", position - 1));

    }

    private void obtaindayData() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker its own message loop so that it can wait in Looper.loop() for
                // the SDK callback. Its Looper is queued so that the callback can end the oldest
                // waiting worker.
                Looper.prepare();
                dayLoopers.add(Looper.myLooper());
                // If parsing fails, date keeps the current instant, so the window starts now
                // instead of at midnight.
                String time = tv_data.getText().toString();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = sf.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The day window is in seconds. For a local midnight of T ms, startTime is T/1000
                // and endTime is (T + 86,400,000)/1000 − 1, the last second of the same day
                // (T/1000 + 86,399).
                long startTime = date.getTime() / 1000;
                long endTime = date.getTime() + (1000 * 60 * 60 * 24);
                endTime = endTime / 1000 - 1;
                if (pts == null) {
                    pts = new ParamsTotalSum();
                    pts.setCallBack(new ParamsTotalSumDataCallBack() {
                        @Override
                        public void OnSuccess(TreeSet<DayTotalDataModel> set) {
                            pt_isStop = true;
                            // Message 99 reports that the totals request has finished. Message 1,
                            // sent after d_model is set, updates the panel.
                            handler.sendEmptyMessage(99);
                            if (set != null && set.size() > 0) {
                                d_model = set.last();
                            } else {
                                d_model = new DayTotalDataModel();
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            handler.sendMessage(msg);
                            // The result has arrived, so the oldest waiting worker's Looper can end.
                            Looper looper = dayLoopers.poll();
                            if (looper != null) {
                                looper.quit();
                            }
                        }
                    });
                } else {
                    //添加监听事件
                    pts.addCallBack();
                }
                //请求某一天的数据
                pts.getDayData(startTime, endTime);
                // Blocks this worker until its Looper is polled and quit in OnSuccess; without
                // that call the thread keeps running.
                Looper.loop();
            }
        }).start();
    }

    //处理数据请求的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed on every message, including 99 and the list result.
            dismissProgress();
            switch (msg.what) {
                case 1://每天的综合数据返回
                    setDayData();
                    break;
                case 2://详细运动数据返回
                    listView.onRefreshComplete();
                    initData();
                    break;
                default:
                    break;
                case 99://刷新结束
                    // The refresh indicator ends here only when both the empty-list path and the
                    // totals callback have reported; the non-empty list path ends it directly in
                    // case 2.
                    if (sb_isStop && pt_isStop) {
                        sb_isStop = false;
                        pt_isStop = false;
                        listView.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private void obtainSportTimeLine() {
        //获取当前的时间
        String time = tv_data.getText().toString();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long startTime = date.getTime() / 1000;
        long endTime = (date.getTime() + (1000 * 60 * 60 * 24)) / 1000 - 1;
        // Synchronous read over the same second window as obtaindayData: for midnight T ms, T/1000
        // through T/1000 + 86,399.
        sb_set = ClingSdk.getSportBubble(startTime, endTime);

        if (sb_set == null || sb_set.size() < 1) {
            // A day without activities shows an empty list, not the previous day's rows.
            listView.setAdapter(null);
            // This is the only place sb_isStop is set, so case 99 ends the refresh only when the
            // day has no activities; otherwise case 2 does it.
            sb_isStop = true;
            handler.sendEmptyMessage(99);
        } else {//初始化数据
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }

    }

    private void initData() {
        ArrayList<LogBean> list = new ArrayList<>();
        for (TimeActivityModel t : sb_set) {
            // Only activity types 0 through 13 are listed; higher types are skipped.
            if (t.miSporttype <= 13) {
                LogBean bean = new LogBean();
                if (sf == null) {
                    sf = new SimpleDateFormat("HH:mm");
                }
                bean.setStart_time(sf.format(t.mlStartTime * 1000L));
                // Duration in seconds with one minute added, so start 3600 and end 5400 give 1860
                // s, which shows as 0 hours 31 min. Type 0 uses the recorded total sleep time
                // instead.
                long times = t.mlEndTime - t.mlStartTime + 60;
                if (t.miSporttype == 0) {
                    times = (long) t.mfTotalSleepTime;
                }
                int hours = (int) times / (60 * 60);
                int mins = (int) times / 60 % 60;
                bean.setTimes(hours + getString(R.string.sleep_unit_hour) + mins + getString(R.string.sleep_unit_min));
                bean.setType(t.miSporttype);
                list.add(bean);
                // The adapter is rebuilt after each bean is added, so the last build shows the
                // whole filtered list.
                logDetailAdapter = new LogDetailAdapter(list, this);
                listView.setAdapter(logDetailAdapter);
            }
        }
    }

    public void setDayData() {
        tv_heart_rate.setText(d_model.mHeartRate + getString(R.string.heart_rate_unit));
        // Truncates, not rounds, to one decimal: 36.57 becomes 365 and then shows as 36.5.
        int skinTem = (int) (d_model.mSkinTemperature * 10);
        tv_temperature.setText(skinTem / 10.0f + getString(R.string.temperature_unit));
        int total_time = d_model.mSleepTotal;
        // mSleepTotal is split as seconds: 27,000 gives 7 hours and 30 min.
        int hours = total_time / (60 * 60);
        int mins = total_time / 60 % 60;
        tv_sleep.setText(hours + getString(R.string.sleep_unit_hour) + mins + getString(R.string.sleep_unit_min));//单位
        tv_step_number.setText(d_model.mStepTotal + getString(R.string.step_unit));
        tv_heat_num.setText(d_model.mCaloriesTotal + getString(R.string.heat_unit));
        // The distance total is divided by 1000 before MyMath.keep2point formats it, and the km
        // unit string is appended.
        tv_mileage.setText(MyMath.keep2point(d_model.mDistanceTotal / 1000.00) + getString(R.string.mine_km));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reloads the currently shown day and does not reset to today.
        obtainSportTimeLine();
        obtaindayData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LogHistoryAc sends back its chosen day under "date" as yyyy-MM-dd, the same form tv_data
        // must hold.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String date = data.getStringExtra("date");
            setDate(date);
            obtainSportTimeLine();
            obtaindayData();
        }
    }
}
