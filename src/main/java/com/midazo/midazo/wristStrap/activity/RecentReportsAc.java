/*
 * Shows a health summary for the last five calendar days of wristband data. initialise binds
 * recenReAdapter to the shared list and calls obtainData, which shows progress, labels the date
 * range and asks ParamsTotalSum for per-day totals on a worker thread. When days arrive, parseData
 * runs on the UI thread, rebuilds list into five per-metric summaries and records the best sleep
 * and step days. It then sends message 0, so handler refreshes the list, fills the best-day labels
 * and hides progress. An empty result sends message 1, which only hides progress.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.adapter.RecenReAdapter;
import com.midazo.midazo.wristStrap.bean.HealthReportBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.midazo.midazo.wristStrap.weight.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

public class RecentReportsAc extends BaseActivity {
    /**
     * Reads list directly, so it must stay bound to the same ArrayList instance that parseData
     * refills.
     */
    private RecenReAdapter recenReAdapter;
    @InjectView(R.id.tv_date)
    private TextView tv_date;
    @InjectView(R.id.tv_time)
    private TextView tv_time;
    @InjectView(R.id.tv_sleep_best_time)
    private TextView tv_sleep_best_time;
    @InjectView(R.id.tv_sport_best_time)
    private TextView tv_sport_best_time;
    @InjectView(R.id.listview)
    private MyListView listview;
    /**
     * parseData clears and refills this instance instead of replacing it, so the adapter sees the
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<HealthReportBean> list = new ArrayList<>();
    /**
     * Days with the highest sleep and step totals. parseData sets them and setBest reads them, so
     * both must be non-null before message 0 is handled.
     */
    private DayTotalDataModel bestSleep;
    private DayTotalDataModel bestStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_recent_reports);
        //注入
        Injector.get(this).inject();


        // Runs after injection because it uses the injected views straight away.
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.btn_health_info);
        recenReAdapter=new RecenReAdapter(this, list);
        listview.setAdapter(recenReAdapter);
        // Current wall-clock time in 24-hour form, e.g. 14:05, appended to the localized "today"
        // label.
        SimpleDateFormat sf=new SimpleDateFormat("HH:mm");
        tv_time.setText(getString(R.string.today)+sf.format(new Date()));
        obtainData(getIntent().getStringExtra("date"));
    }

    private void obtainData(String times) {
        showProgress();
        final long endTime=System.currentTimeMillis();
        // startTime is TimeUtil.getDayStart of the instant exactly four days (345,600,000 ms)
        // before now, so the range covers that day and every day after it up to the present
        // moment.
        final long startTime=TimeUtil.getDayStart(endTime- 1000L * 60 * 60 * 24 * 4);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread a Looper, which any Handler created on it needs.
                // Looper.loop() then blocks until the data has arrived and the looper is quit.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                ParamsTotalSum pts=new ParamsTotalSum();
                pts.setCallBack(new ParamsTotalSumDataCallBack() {
                    @Override
                    public void OnSuccess(TreeSet<DayTotalDataModel> dateDataSet) {
                        // The list is parsed on the UI thread, which the adapter reads it on. A
                        // null or empty set only hides the progress dialog (message 1) and leaves
                        // the list unchanged.
                        if(dateDataSet!=null && !dateDataSet.isEmpty()){
                            runOnUiThread(() -> parseData(dateDataSet));
                        }else{
                            handler.sendEmptyMessage(1);
                        }
                        looper.quit();
                    }
                });
                // The SDK is given seconds, hence the division by 1000. setBest multiplies
                // mDayBeginTime by 1000 for the same reason.
                pts.getDayData(startTime/1000,endTime/1000);
                Looper.loop();
            }
        }).start();
        // Runs on the calling thread right after the worker starts, so the range label, shown as
        // year.month.day-year.month.day, appears before any data arrives.
        SimpleDateFormat sf2=new SimpleDateFormat("yyyy.MM.dd");
        String start=sf2.format(new Date(startTime));
        String end=sf2.format(new Date(endTime));
        tv_date.setText(start+ "-" +end);
    }


    /**
     * Fills the two best-day labels with the localized weekday name, a comma, then two-digit
     * month/day. It is called only while handling message 0, after parseData has made bestSleep
     * and bestStep non-null.
     */
    private void setBest() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        calendar.setTimeInMillis(bestSleep.mDayBeginTime * 1000L);

        //1 是星期日
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String week;
        week = getWeekday(weekDay);
        tv_sleep_best_time.setText(week + ","
                + sf.format(calendar.getTime()));

        calendar.setTimeInMillis(bestStep.mDayBeginTime * 1000L);
        weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        week = getWeekday(weekDay);
        tv_sport_best_time.setText(week + ","
                + sf.format(calendar.getTime()));

    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to localized strings. Any other
     * value yields an empty string.
     */
    private String getWeekday(int weekDay) {
        String time = "";
        switch (weekDay) {
            case 1:
                time = getString(R.string.sunday);
                break;
            case 2:
                time = getString(R.string.monday);
                break;
            case 3:
                time = getString(R.string.tuesday);
                break;
            case 4:
                time = getString(R.string.wednesday);
                break;
            case 5:
                time = getString(R.string.thursday);
                break;
            case 6:
                time = getString(R.string.friday);
                break;
            case 7:
                time = getString(R.string.saturday);
                break;
        }
        return time;
    }

    /**
     * Builds summaries of type 0 sleep, 1 steps, 2 distance, 3 calories and 4 heart rate, each
     * with a total, max and average, plus a min for heart rate. It runs on the UI thread, and the
     * message it sends at the end is handled there after it returns.
     */
    private void parseData(TreeSet<DayTotalDataModel> dateDataSet) {
        SimpleDateFormat sf2=new SimpleDateFormat("MM/dd");
        if(list==null){
            list=new ArrayList<>();
        }else{
            list.clear();
        }

        for(int i=0;i<5;i++){
            final HealthReportBean bean=new HealthReportBean();
            bean.setType(i);
            bean.setTotal_num(0);
            bean.setMax_num(0);
            bean.setAv_num(0);
            // Min starts at 200 as a sentinel. Only positive readings below it replace it, and it
            // is reset to 0 on the last day if none did.
            bean.setMin_num(200);
            list.add(bean);
        }
        // Copies the set into an indexed list so the loop can tell when it reaches the last day,
        // which is where averages are computed.
        ArrayList<DayTotalDataModel> model = new ArrayList<DayTotalDataModel>();
        for (DayTotalDataModel d : dateDataSet) {
            model.add(d);
        }
        // Per-metric counts of days with a positive value. Averages divide by these rather than by
        // the day count, so days without data don't pull the average down.
        int sleep_size=0;
        int step_size=0;
        int distance_size=0;
        int heat_size=0;
        int heart_rate_size=0;
        int tem_size=0;
        for(int i=0;i<model.size();i++){
            DayTotalDataModel d=model.get(i);
            for(HealthReportBean bean:list){
                switch (bean.getType()){
                    case 0:
                        bean.setTotal_num(bean.getTotal_num()+d.mSleepTotal);
                        // The comparison is strict, so on a tie the earlier day in iteration order
                        // stays best. Because max starts at 0, a day with zero sleep never becomes
                        // best.
                        if(bean.getMax_num()<d.mSleepTotal){
                            bean.setMax_num(d.mSleepTotal);
                            bestSleep=d;
                        }
                        if(d.mSleepTotal>0){
                            sleep_size++;
                        }
                        // Averages are set once, on the last day. A count of 0 is raised to 1 to
                        // avoid dividing by zero, which yields an average of 0. Example: sleep
                        // totals 0, 300 and 500 give a total of 800, a count of 2 and an average
                        // of 400.
                        if(i==model.size()-1){
                            if(sleep_size==0){
                                sleep_size=1;
                            }
                            bean.setAv_num(bean.getTotal_num()/sleep_size);
                        }
                        break;
                    case 1:
                        bean.setTotal_num(bean.getTotal_num()+d.mStepTotal);
                        if(bean.getMax_num()<d.mStepTotal) {
                            bean.setMax_num(d.mStepTotal);
                            bestStep=d;
                        }
                        if(d.mStepTotal>0){
                            step_size++;
                        }
                        if(i==model.size()-1){
                            if(step_size==0){
                                step_size=1;
                            }
                            bean.setAv_num(bean.getTotal_num()/step_size);
                        }
                        break;
                    case 2:
                        bean.setTotal_num(bean.getTotal_num()+d.mDistanceTotal);
                        if(bean.getMax_num()<d.mDistanceTotal) {
                            bean.setMax_num(d.mDistanceTotal);
                        }
                        if(d.mDistanceTotal>0){
                            distance_size++;
                        }
                        if(i==model.size()-1){
                            if(distance_size==0){
                                distance_size=1;
                            }
                            bean.setAv_num(bean.getTotal_num()/distance_size);
                        }
                        break;
                    case 3:
                        bean.setTotal_num(bean.getTotal_num()+d.mCaloriesTotal);
                        if(bean.getMax_num()<d.mCaloriesTotal) {
                            bean.setMax_num(d.mCaloriesTotal);
                        }
                        if(d.mCaloriesTotal>0){
                            heat_size++;
                        }
                        if(i==model.size()-1){
                            if(heat_size==0){
                                heat_size=1;
                            }
                            bean.setAv_num(bean.getTotal_num()/heat_size);
                        }
                        break;
                    case 4:
                        bean.setTotal_num(bean.getTotal_num()+d.mHeartRate);
                        if(bean.getMax_num()<d.mHeartRate) {
                            bean.setMax_num(d.mHeartRate);
                        }
                        if(bean.getMin_num()>d.mHeartRate) {
                            if(d.mHeartRate>0){
                                bean.setMin_num(d.mHeartRate);
                            }
                        }
                        if(d.mHeartRate>0){
                            heart_rate_size++;
                        }
                        if(i==model.size()-1){
                            if(heart_rate_size==0){
                                heart_rate_size=1;
                            }
                            // For heart rate, the total is overwritten by the average, so the row
                            // shows the mean of positive readings. Readings 0, 70 and 80 give a
                            // total of 150, a count of 2, a value of 75, a min of 70 and a max of
                            // 80.
                            double value=bean.getTotal_num()/heart_rate_size;
                            bean.setAv_num(value);
                            bean.setTotal_num(value);
                            if(bean.getMin_num()==200){
                                bean.setMin_num(0);
                            }
                        }
                        break;
                    case 5:
                        bean.setTotal_num(bean.getTotal_num()+d.mSkinTemperature);
                        if(bean.getMax_num()<d.mSkinTemperature) {
                            bean.setMax_num(d.mSkinTemperature);
                        }
                        if(bean.getMin_num()>d.mSkinTemperature) {
                            if(d.mSkinTemperature>0) {
                                bean.setMin_num(d.mSkinTemperature);
                            }
                        }
                        if(d.mSkinTemperature>0){
                            tem_size++;
                        }
                        if(i==model.size()-1){
                            if(tem_size==0){
                                tem_size=1;
                            }
                            double value=bean.getTotal_num()/tem_size;
                            bean.setAv_num(value);
                            bean.setTotal_num(value);
                            if(bean.getMin_num()==200){
                                bean.setMin_num(0);
                            }
                        }
                        break;
                }
            }
        }
        // Falls back to the last day when no day had a positive sleep or step total, so setBest
        // always has a day to format.
        DayTotalDataModel d=model.get(model.size()-1);
        if(bestStep==null){
            bestStep=d;
        }
        if(bestSleep==null){
            bestSleep=d;
        }
        // Sent through handler rather than handled inline, so the adapter refresh and best-day
        // labels run after parseData returns.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * Handler binds to the main looper. Its messages therefore run on the UI thread even when sent
     * from the SDK worker thread. Message 0 means data was parsed; message 1 means none arrived.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:{
                    recenReAdapter.notifyDataSetChanged();
                    setBest();
                    dismissProgress();
                    break;
                }
                case 1:{
                    dismissProgress();
                    break;
                }
            }
        }
    };

}
