/*
 * Shows one month as a grid of day cells, each flagged with the kinds of wristband activity
 * recorded on that day, and returns a chosen past day to the caller. obtainSportTimeLine builds
 * one LogHistoryBean per calendar day and computes the month's range in seconds. It then loads
 * activities both through SportBubble's callback and directly from ClingSdk. Every message the
 * main-thread handler receives runs initData, which marks each activity on its day's bean and
 * rebuilds the grid adapter. Tapping a day that is not in the future returns its yyyy-MM-dd date
 * with RESULT_OK and closes the screen.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.LogHistoryAdapter;
import com.midazo.midazo.wristStrap.bean.LogHistoryBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.SportBubbleDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.SportBubble;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * @desc 历史日志记录
 */

public class LogHistoryAc extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = LogHistoryAc.class.getSimpleName();
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.tv_center1)
    private TextView tv_center;

    private TimePickerView pickerView;

    /**
     * The yyyy-MM pattern parses both the month string from initialise and the full yyyy-MM-dd
     * string from the picker, because DateFormat.parse(String) reads only the leading year and
     * month. Either way the result is the first day of that month.
     */
    private SimpleDateFormat sf;
    private LogHistoryAdapter logHistoryAdapter;
    @InjectView(R.id.gv_gridView)
    private GridView gv_gridView;

    //每天运动的数据
    private SportBubble sb;
    //运动的全部条目
    private TreeSet<TimeActivityModel> sb_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_history);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        // The picker must be built before any click on tv_center1 calls show().
        selectDate();
        ib_left1.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        //初始化日期
        sf = new SimpleDateFormat("yyyy-MM");
        //请求1个月的数据
        obtainSportTimeLine(sf.format(new Date()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left1:
                finish();
                break;
            case R.id.tv_center1:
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
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                tv_center.setText(getTime(date));
                // The picked day is passed on, but the range is the whole month containing it.
                obtainSportTimeLine(getTime(date));
            }
        });

    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void obtainSportTimeLine(String time) {
        tv_center.setText(time);
        // Builds the day cells first; initData indexes this list by day of month.
        list = getDateData(time);
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long startTime = date.getTime();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(startTime);
        calendar.add(Calendar.MONTH, 1);
        // Adding one month and subtracting 1 ms gives the last instant of the month. A 30-day
        // month starting at S ms ends at S + 2,591,999,999 ms, which becomes S/1000 + 2,591,999 in
        // seconds below.
        long endTime = calendar.getTimeInMillis() - 1;
        //设置监听事件
        if (sb == null) {
            sb = new SportBubble();
            sb.setCallBack(new SportBubbleDataCallBack() {
                @Override
                public void OnSuccess(TreeSet<TimeActivityModel> set) {
                    sb_set = set;
                    Log.e("LogHistoryAc","sb_set:"+sb_set.size());
                    Message msg = handler.obtainMessage();
                    handler.sendMessage(msg);
                }
            });
        } else {
            //添加监听事件
            sb.addCallBack();
        }

        sb.getDayData(startTime / 1000, endTime / 1000);
        // The same range is also read synchronously, so the grid is filled right away and filled
        // again when the asynchronous callback arrives.
        sb_set = ClingSdk.getSportBubble(startTime / 1000, endTime / 1000);
        Log.e(TAG,"getSportBubble:"+(sb_set == null ?"null":sb_set.size()+""));
        // Both branches post the same message, so the grid is rebuilt even for an empty month,
        // with every cell left unmarked.
        if (sb_set == null || sb_set.size() < 1) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        } else {//初始化数据
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * The handler ignores msg.what; any message rebuilds the grid from the current sb_set and
     * list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };

    /**
     * One bean per day of the displayed month, in day order. Both initData and onItemClick index
     * it, so it must match the grid's positions.
     */
    List<LogHistoryBean> list;

    private void initData() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        if (sb_set == null) {
            sb_set = new TreeSet<>();
        }
        for (TimeActivityModel t : sb_set) {
            // Start times are in seconds, so they are multiplied by 1000 before setting the
            // calendar. Day of month 17 maps to index 16.
            calendar.setTimeInMillis(t.mlStartTime * 1000L);
            int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
            LogHistoryBean bean = list.get(day_of_month - 1);
            if (bean.isFuture()){
                // The loop stops at the first activity that falls on a future day, and every
                // activity after it in sb_set's iteration order is skipped.
                break;
            }
            // Flags only accumulate on the bean; nothing resets them, and each bean is rebuilt by
            // getDateData when the month changes.
            setBeanContent(bean, t);
        }
        logHistoryAdapter = new LogHistoryAdapter(list, this);
        gv_gridView.setAdapter(logHistoryAdapter);
        gv_gridView.setOnItemClickListener(this);
    }

    private void setBeanContent(LogHistoryBean bean, TimeActivityModel t) {
        // Types with no case here, such as 2 and 4 or anything above 14, leave the bean unchanged.
        switch (t.miSporttype) {
            case 0://睡眠
                bean.setSleep(true);
                break;
            case 1://走步
                bean.setAction_walk(true);
                break;
            case 3://闹钟提醒
                bean.setRemind(true);
                break;
            case 5://跑步
                bean.setAction_run(true);
                break;
            case 6://手动走步
                bean.setManual_action_walk(true);
                break;
            case 7://手动跑步
                bean.setManual_action_run(true);
                break;
            case 8://自行车
                bean.setManual_action_cycling(true);
                break;
            case 9://椭圆机
                bean.setManual_action_elliptical(true);
                break;
            case 10://阶梯机
                bean.setManual_action_stairs(true);
                break;
            case 11://有氧健身
                bean.setManual_action_aerobic(true);
                break;
            case 12://划船
                bean.setManual_action_rowing(true);
                break;
            case 13://普拉提
                bean.setManual_action_piloxing(true);
                break;
            case 14://其他
                bean.setManual_action_misc(true);
                break;
        }
    }

    private List<LogHistoryBean> getDateData(String time) {
        List<LogHistoryBean> list = new ArrayList<>();

        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 遍历当前月所有天数
        Locale locale = getResources().getConfiguration().locale;
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        int month = getMonth(calendar);
        // Steps one day at a time from the parsed first day until the month number changes, so a
        // 30-day month yields exactly 30 beans at indices 0 to 29.
        while (month == getMonth(calendar)) {
            LogHistoryBean bean = new LogHistoryBean();
            bean.setWeek_time(getDayOfWeek(calendar));
            bean.setDay_time(getDayOfMonth(calendar) + "");
            // The day is stored as yyyy-MM-dd, the form LogDetailAc shows and parses after
            // onItemClick returns it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            bean.setDate(sdf.format(calendar.getTime()));
            bean.setFuture(isFuture(calendar));
            list.add(bean);
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogHistoryBean bean = list.get(position);
        // Future days are not selectable; tapping one does nothing and the screen stays open.
        if (!bean.isFuture()) {
            Intent intent = new Intent();
            intent.putExtra("date", bean.getDate());
            setResult(Activity.RESULT_OK, intent);
            AnimationUtil.finishActivityAnimation(this);
        }
    }

    /**
     * 是否是未来的日期
     */
    private boolean isFuture(Calendar calendar) {
        // Compares year, then month, then day against today. A cell on the 18th when today is the
        // 17th of the same month is future, while any day of an earlier month is not.
        boolean isFuture = false;
        Calendar today = Calendar.getInstance(Locale.getDefault());
        // 年大于，一定是未来
        int y = calendar.get(Calendar.YEAR);
        if (y > today.get(Calendar.YEAR)) {
            isFuture = true;
        } else if (y == today.get(Calendar.YEAR)) {
            // 年等于，月大于，一定是未来
            int m = calendar.get(Calendar.MONTH);
            if (m > today.get(Calendar.MONTH)) {
                isFuture = true;
            } else if (m == today.get(Calendar.MONTH)) {
                // 年、月等于，天大于，一定是未来
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (day > today.get(Calendar.DAY_OF_MONTH)) {
                    isFuture = true;
                }
            }
        }
        return isFuture;
    }

    /**
     * 获取月份
     */
    public static int getMonth(Calendar calendar) {
        // Java月份才0开始算
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获取日期时间所对应的星期几
     */
    public String getDayOfWeek(Calendar calendar) {
        // The E pattern yields the short weekday name in the default locale.
        SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("E");
        String weekName = weekdayNameFormat.format(calendar.getTime());
        return weekName;
    }

    /**
     * 获取日期
     */
    public int getDayOfMonth(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

}
