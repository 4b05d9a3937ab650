/*
 * Shows today's health index with its six sub-scores and a list of weekly health reports, loading
 * data one week at a time, going back in time through the Cling SDK wrappers. obtainHealthIndex
 * fetches today's model, and its success posts message 1 to handler, which fills the header and
 * requests the current week. Each week's result goes to parseData, which adds one
 * HistoryReportBean and posts message 0. That handler step asks for the previous week, so loading
 * chains until the SDK returns null, which posts message 98. Message 99 ends the refresh indicator
 * and progress dialog after every weekly response.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.wristStrap.adapter.HealthReportsAdapter;
import com.midazo.midazo.wristStrap.bean.HistoryReportBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndex;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndexDetail;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 *      历史报告
 */
public class HistoryReportsAc extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.listView)
    private PullToRefreshListView listView;
    @InjectView(R.id.tv_health_num)
    private TextView tv_health_num;
    @InjectView(R.id.tv_sport)
    private TextView tv_sport;
    @InjectView(R.id.tv_temperature)
    private TextView tv_temperature;
    @InjectView(R.id.tv_heat)
    private TextView tv_heat;
    @InjectView(R.id.tv_heart_rate)
    private TextView tv_heart_rate;
    @InjectView(R.id.tv_sleep)
    private TextView tv_sleep;
    private HealthReportsAdapter healthReportsAdapter;
    private ArrayList<HistoryReportBean> list = new ArrayList<>();
    private SimpleDateFormat sf;
    /**
     * Today's index from HealthIndexDetail; handler reads it to fill the header and to patch the
     * first week's data.
     */
    private HealthIndexModel model;
    /**
     * Start, in seconds, of the most recently requested week; each older request steps back seven
     * days from it.
     */
    private long currentStartTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_reports);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        ib_left1.setOnClickListener(this);
        healthReportsAdapter = new HealthReportsAdapter(list, this);
        listView.setAdapter(healthReportsAdapter);
        obtainHealthIndex();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left1:
                finish();
                break;
        }
    }

    /**
     * 获取当前的健康指数
     */
    private void obtainHealthIndex() {
        HealthIndexDetail hid = new HealthIndexDetail();
        // The callback only stores the model and posts message 1; with a null model or a failure,
        // no weekly list is requested.
        hid.setCallBack(new HealthIndexDetailDataCallBack() {
            @Override
            public void OnSuccess(HealthIndexModel model) {
                HistoryReportsAc.this.model = model;
                if (model != null) {
                    Log.e("当日指数", model.mnHealthIndex + "");
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        hid.getDayData(System.currentTimeMillis());
    }

    /**
     * 获取当前的健康指数列表
     * @param isFirst 是否第一次打开页面
     */
    private void obtainDayData(boolean isFirst,boolean isDialog) {
        if(isDialog) {
            showProgress();
        }
        long endTime;
        long startTime;
        // The first call covers Monday 00:00 of the current week up to now.
        if (isFirst) {
            //今日日期 1：星期日  7：星期六
            int weekDay = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK);
            endTime = System.currentTimeMillis() / 1000;
            //获取今日的0时0分0秒（时间戳）
            long now = System.currentTimeMillis();
            int offset = TimeZone.getDefault().getOffset(now);
            // Local midnight of today in epoch milliseconds: shift by the zone offset, round down
            // to whole days, then shift back.
            long temp = ((now + offset) / DateUtils.DAY_IN_MILLIS) * DateUtils.DAY_IN_MILLIS - offset;
            //组合时间戳：
            if (weekDay == Calendar.SUNDAY) {
                weekDay = 8;
            }
            startTime = (temp / 1000 - 60 * 60 * 24 * (weekDay - 2));
            currentStartTime = startTime;
        } else {
            // Later calls take the week before the last one: the start moves seven days earlier,
            // and the end is six days after that start.
            startTime = currentStartTime - 60 * 60 * 24 * 7;
            endTime = startTime + 60 * 60 * 24 * 6;
            currentStartTime = startTime;
        }
        HealthIndex hi = new HealthIndex();
        hi.setCallBack(new HealthIndexDataCallBack() {
            @Override
            public void OnSuccess(ArrayList<HealthIndexListModel> healthIndexModels) {
                // Posted before the result is checked, so the indicators close on every response.
                Message msg=handler.obtainMessage();
                msg.what=99;
                handler.sendMessage(msg);
                if (healthIndexModels != null) {
                    parseData(healthIndexModels);
                } else {
                    // A null list means there is no older data; the user is told, and the chain of
                    // week requests ends here.
                    Message msg1 = handler.obtainMessage();
                    msg1.what = 98;
                    handler.sendMessage(msg1);
                    listView.onRefreshComplete();
                }
            }
        });
        hi.getDayData(startTime, endTime);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    healthReportsAdapter.notifyDataSetChanged();
                    //获取一周前的数据
                    obtainDayData(false, true);
                    // The first week's first report is replaced with today's live index and the
                    // average is recomputed. With scores 70, 80 and 90, a first score of 70 and a
                    // live index of 85, the new average is (240 - 70 + 85) / 3 = 85. After the
                    // first pass the first score already equals the live one, so later passes give
                    // sum / count.
                    if (list != null && list.size() > 0 && model!=null) {
                        Long wrong = Long.parseLong(list.get(0).getReports().get(0).getScore());
                        Long right = Long.parseLong(model.mnHealthIndex + "");
                        Long a = 0l;
                        for (HistoryReportBean.Report report:list.get(0).getReports()){
                            a+=Long.parseLong(report.getScore());
                        }
                        list.get(0).setAv_score(((a-wrong+right)/list.get(0).getReports().size()) + "");
                        list.get(0).getReports().get(0).setScore(model.mnHealthIndex + "");
                        list.get(0).getReports().get(0).setRanking(model.mnLevel);
                        healthReportsAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    updataTodayHealthIndex();
                    //获取当前周数
                    obtainDayData(true,true);
                    break;
                case 98:
                    showToast("没有更多数据");
                    break;
                case 99:
                    listView.onRefreshComplete();
                    dismissProgress();
                    break;
            }
        }
    };
    /**
     * 更新当日健康指数
     */
    private void updataTodayHealthIndex() {
        // Sub-scores are shown out of 100.
        tv_health_num.setText(model.mnHealthIndex + "");
        tv_sport.setText(model.mnIndexStep + "" + "/100");
        tv_temperature.setText(model.mnIndexTemp + "" + "/100");
        tv_heat.setText(model.mnIndexCalories + "" + "/100");
        tv_heart_rate.setText(model.mnIndexHeartrate+"" + "/100");
        tv_sleep.setText(model.mnIndexSleep + "" + "/100");
        // On first load the list is still empty here, because the weeks arrive after this call;
        // the first week is then patched in message 0.
        if (list != null && list.size() > 0 && model!=null) {
            list.get(0).getReports().get(0).setScore(model.mnHealthIndex + "");
            healthReportsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 解析接口返回的数据
     *
     * @param models
     */
    private void parseData(ArrayList<HealthIndexListModel> models) {
        // Builds one week bean from the SDK list, walking it from the last entry to the first, so
        // the reports are stored in reverse of the SDK order; it expects at least one entry,
        // because it reads the first report and divides by the count.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (sf == null) {
            sf = new SimpleDateFormat("MM/dd");
        }
        HistoryReportBean bean = new HistoryReportBean();
        List<HistoryReportBean.Report> mDatas = new ArrayList();
        long total_value = 0;
        for (int i = models.size() - 1; i >= 0; i--) {
            HealthIndexListModel m = models.get(i);
            // Report is an inner class, so each one needs an enclosing HistoryReportBean instance.
            HistoryReportBean.Report report = new HistoryReportBean().new Report();
            Date date = new Date();
            // The SDK timestamp is in seconds; it is converted to milliseconds and shown as MM/dd.
            date.setTime(m.mlTimestamp * 1000L);
            String time = sf.format(date);
            report.setTime(time);
            report.setmTimestamp(m.mlTimestamp);
            report.setScore(m.mnHealthIndex + "");
            report.setRanking(m.mnLevel);
            mDatas.add(report);
            total_value += m.mnHealthIndex;
        }
        bean.setReports(mDatas);
        String time_quantum = mDatas.get(0).getTime();
        // The range label is the first and last report dates joined by a hyphen, or a single date
        // for a week with one entry.
        if (mDatas.size() > 1) {
            time_quantum = mDatas.get(0).getTime() + "-" + mDatas.get(mDatas.size() - 1).getTime();
        }
        bean.setTime_quantum(time_quantum);
        // The average is an integer and is truncated: scores of 85, 86 and 88 give 259 / 3 = 86.
        bean.setAv_score(total_value / models.size() + "");

        list.add(bean);
        // The adapter update and the request for the next week happen in handler message 0.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }
}
