/*
 * Shows one day's health report: an overall health index with a rating and rank, five sub-index
 * scores with coloured values and assessments, and a skin-temperature assessment. The chosen day
 * is kept only as yyyy-MM-dd text in tv_date. initialise, the date picker and onActivityResult
 * each set that text and then call obtainHealthIndex and obtainTodayTotal, which parse it back.
 * Results come through SDK request callbacks that store data in model, h_model or temperature and
 * post a code to handler, which updates the views on the main thread. Today uses the detailed
 * index request; other days use the list request, which fills only the overall number.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.HealthIndexDetailDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndex;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.HealthIndexDetail;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public class HealthReportsAc extends BaseActivity implements View.OnClickListener
{
    @InjectView(R.id.tv_heart_rate_index_content)
    private TextView tv_heart_rate_index_content;
    @InjectView(R.id.tv_heart_rate_index_num)
    private TextView tv_heart_rate_index_num;
    @InjectView(R.id.tv_heat_consume_content)
    private TextView tv_heat_consume_content;
    @InjectView(R.id.tv_heat_consume_num)
    private TextView tv_heat_consume_num;
    @InjectView(R.id.tv_sleep_index_content)
    private TextView tv_sleep_index_content;
    @InjectView(R.id.tv_sleep_index_num)
    private TextView tv_sleep_index_num;
    @InjectView(R.id.tv_step_number_content)
    private TextView tv_step_number_content;
    @InjectView(R.id.tv_step_number_num)
    private TextView tv_step_number_num;
    @InjectView(R.id.tv_tem_index_content)
    private TextView tv_tem_index_content;
    @InjectView(R.id.tv_temperature_index_num)
    private TextView tv_temperature_index_num;
    @InjectView(R.id.tv_health_num)
    private TextView tv_health_num;
    @InjectView(R.id.tv_health_scores)
    private TextView tv_health_scores;
    @InjectView(R.id.tv_rank)
    private TextView tv_rank;
    @InjectView(R.id.ib_left)
    private ImageButton ib_left;
    @InjectView(R.id.tv_date)
    private TextView tv_date;
    // 历史报告
    @InjectView(R.id.tv_right)
    private TextView tv_right;
    @InjectView(R.id.btn_recent_report)
    private Button btn_recent_report;
    private TimePickerView pickerView;
    /**
     * Today's detailed index, set from the HealthIndexDetail callback; setContent reads it, and
     * once it is non-null setTextViewColor also writes the assessment texts.
     */
    private HealthIndexModel model;
    private HealthIndexDetail hid;
    /**
     * Set by obtainHealthIndex before each request; setContent writes tv_health_num only when it
     * is true, because a past day's number comes from h_model instead.
     */
    private boolean isToday = false;
    private ParamsTotalSum pt;
    /**
     * Written by the worker thread in obtainTodayTotal and read in the total-sum callback, which
     * quits it to end that thread; volatile makes the write visible across threads.
     */
    private volatile Looper workerLooper;
    /**
     * Skin temperature from the latest day-total record, written in the total-sum callback and
     * read by setTemperatureContent after message 1.
     */
    private float temperature = 0;
    /**
     * Last entry of a past day's index list, shown when message 3 arrives.
     */
    private HealthIndexListModel h_model;

    /**
     * Built while the activity is constructed on the main thread, so messages are handled there.
     * Codes: 0 today's model ready, 1 temperature ready, 3 past-day index ready, 99 today's
     * request returned null, 100 past day had no entries.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    setContent();
                    break;
                case 1:
                    setTemperatureContent();
                    break;
                case 3:
                    tv_health_num.setText(h_model.mnHealthIndex + "");
                    break;
                case 99:
                    showToast(getString(R.string.net_no_data));
                    break;
                case 100:// 没数据
                    // A past day without an index shows 0, not today's index.
                    tv_health_num.setText("0");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_reports);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise()
    {
        tv_date.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ib_left.setOnClickListener(this);
        btn_recent_report.setOnClickListener(this);
        // The date text is set first because both fetches below parse tv_date to learn which day
        // to load.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date tody = new Date();
        tv_date.setText(sf.format(tody));
        selectDate();
        obtainHealthIndex();
        obtainTodayTotal();
        // Placeholders of 0/100 with a coloured zero; while model is null, setTextViewColor leaves
        // the assessment texts untouched.
        setTextViewColor(tv_step_number_num, "0/100", getResources().getColor(R.color.step_color));
        setTextViewColor(tv_heat_consume_num, "0/100", getResources().getColor(R.color.heat_color));
        setTextViewColor(tv_sleep_index_num, "0/100", getResources().getColor(R.color.sleep_color));
        setTextViewColor(tv_heart_rate_index_num, "0/100", getResources().getColor(R.color.heart_rate_color));
        setTextViewColor(tv_temperature_index_num, "0/100", getResources().getColor(R.color.temperature_color));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_date:
                pickerView.show();
                break;
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_right:// 历史报告
                Intent intent = new Intent(this, HistoryReportsAc.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
            case R.id.btn_recent_report:// 最近的报告
                Intent intent1 = new Intent(this, RecentReportsAc.class);
                // The recent-reports screen receives the shown day as its yyyy-MM-dd text under
                // "date".
                intent1.putExtra("date", tv_date.getText().toString());
                AnimationUtil.startActivityAnimation(this, intent1);
                break;
        }
    }

    /**
     * 时间选择
     */
    private void selectDate()
    {
        // The picker is built once; its range runs from five years before the current year to the
        // current year, and it opens on the current day.
        if (pickerView == null)
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR) - 5, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {
                // The picked day is shown and its figures loaded.
                tv_date.setText(getTime(date));
                obtainHealthIndex();
                obtainTodayTotal();
            }
        });
    }

    /**
     * Uses the same yyyy-MM-dd pattern the fetch methods parse, so a picked day round-trips
     * through tv_date.
     */
    private static String getTime(Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 温度等信息
     */
    private void obtainTodayTotal()
    {
        // The worker gets its own Looper so the SDK callback can be delivered on it. Looper.loop()
        // does not return until the callback quits the looper, so the thread stays alive till then.
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                Looper.prepare();
                workerLooper = Looper.myLooper();
                // The shown date is read and parsed on the worker thread; if parsing fails, date
                // stays at the current moment.
                String time = tv_date.getText().toString();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try
                {
                    date = sf.parse(time);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // Both bounds go to the SDK in seconds, so milliseconds are divided by 1000, e.g.
                // 86,400,000 ms becomes 86,400 s.
                long endTime = date.getTime() / 1000;
                // Local midnight of that day, converted to seconds below.
                long startTime = TimeUtil.getDayStart(date.getTime());
                startTime = startTime / 1000;
                // pt and its callback are created once; later calls reuse them and only call
                // addCallBack before the next request.
                if (pt == null)
                {
                    pt = new ParamsTotalSum();
                    pt.setCallBack(new ParamsTotalSumDataCallBack()
                    {
                        @Override
                        public void OnSuccess(TreeSet<DayTotalDataModel> data)
                        {
                            if (data != null && !data.isEmpty())
                            {
                                // The set's last element, by its own ordering, supplies the
                                // temperature.
                                temperature = data.last().mSkinTemperature;
                                handler.sendEmptyMessage(1);
                            }
                            // The looper is quit whether or not data arrived, which lets
                            // Looper.loop() return and the thread finish.
                            workerLooper.quit();
                        }
                    });
                }
                else pt.addCallBack();
                pt.getDayData(startTime, endTime);// 获取温度
                Looper.loop();
            }
        }).start();
    }

    /**
     * 获取健康指数
     */
    private void obtainHealthIndex()
    {
        String time = tv_date.getText().toString();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try
        {
            date = sf.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Today asks the detail request, which yields every sub-index and takes the day in
        // milliseconds. Any other day asks the list request with the day's start and end in
        // seconds and shows only the overall index.
        if (TimeUtil.isToday(date.getTime()))
        {
            isToday = true;
            if (hid == null)
            {
                hid = new HealthIndexDetail();
                hid.setCallBack(new HealthIndexDetailDataCallBack()
                {

                    @Override
                    public void onFailed(String msg)
                    {

                    }

                    @Override
                    public void OnSuccess(HealthIndexModel data)
                    {
                        // A null success result posts 99, which shows the no-data toast instead of
                        // touching the views.
                        if (data != null)
                        {
                            model = data;
                            handler.sendEmptyMessage(0);
                        }
                        else handler.sendEmptyMessage(99);
                    }
                });
            }
            else hid.addCallBack();

            hid.getDayData(date.getTime());
        }
        else
        {
            isToday = false;
            // A new HealthIndex with a fresh callback is made for every past-day request, unlike
            // hid and pt, which are reused.
            HealthIndex hi = new HealthIndex();
            hi.setCallBack(new HealthIndexDataCallBack()
            {

                @Override
                public void OnSuccess(ArrayList<HealthIndexListModel> data)
                {
                    if (data != null && data.size() > 0)
                    {
                        // The list's last entry is taken as the day's index.
                        h_model = data.get(data.size() - 1);
                        handler.sendEmptyMessage(3);
                    }
                    else
                        handler.sendEmptyMessage(100);
                }
            });
            hi.getDayData(TimeUtil.getDayStart(date.getTime()) / 1000, TimeUtil.getDayEnd(date.getTime()) / 1000);
        }

    }

    private void setTemperatureContent()
    {
        // Below 30 reads cool, above 35 warm, and 30 to 35 inclusive normal; e.g. 35.0 is normal
        // and 35.1 warm.
        if (temperature < 30)// 偏凉
            tv_tem_index_content.setText(getString(R.string.Text_Assessment_Temp_cool));
        else if (temperature > 35)// 偏热
            tv_tem_index_content.setText(getString(R.string.Text_Assessment_Temp_warm));
        else// 正常
            tv_tem_index_content.setText(getString(R.string.Text_Assessment_Temp_normal));
    }

    private void setContent()
    {
        // Only today's number is written here, but the rating below uses model: 59 gives Bad, 60
        // to 80 Normal, and 81 Good.
        if (isToday)
            tv_health_num.setText(model.mnHealthIndex + "");
        // 设置健康指数的提示语
        if (model.mnHealthIndex < 60)
            tv_health_scores.setText(getString(R.string.Text_Integrated_Health_Score_Comment_Bad));
        else if (model.mnHealthIndex > 80)
            tv_health_scores.setText(getString(R.string.Text_Integrated_Health_Score_Comment_Good));
        else
            tv_health_scores.setText(getString(R.string.Text_Integrated_Health_Score_Comment_Normal));

        // 设置显示的等级
        String level = getString(R.string.rank);
        // mnLevel 1 to 3 picks the matching rank string; any other value keeps the generic rank
        // text.
        switch (model.mnLevel)
        {
            case 1:
                level = getString(R.string.rank1);
                break;
            case 2:
                level = getString(R.string.rank2);
                break;
            case 3:
                level = getString(R.string.rank3);
                break;
            default:
                break;
        }
        tv_rank.setText(level);

        // 设置步数
        setTextViewColor(tv_step_number_num, model.mnIndexStep + "/100", getResources().getColor(R.color.step_color));
        // 设置热量
        setTextViewColor(tv_heat_consume_num, model.mnIndexCalories + "/100", getResources().getColor(R.color.heat_color));
        // 设置睡眠
        setTextViewColor(tv_sleep_index_num, model.mnIndexSleep + "/100", getResources().getColor(R.color.sleep_color));
        // 心率
        setTextViewColor(tv_heart_rate_index_num, model.mnIndexHeartrate + "/100", getResources().getColor(R.color.heart_rate_color));
        // 体温的显示
        setTextViewColor(tv_temperature_index_num, model.mnIndexTemp + "/100", getResources().getColor(R.color.temperature_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 carries the chosen day as epoch seconds in "timestamp", defaulting to
        // now. The day is shown and the index and temperature reloaded.
        if (resultCode == 1 && data != null)
        {
            long timestamp = data.getLongExtra("timestamp", System.currentTimeMillis() / 1000);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date day = new Date(timestamp * 1000);
            tv_date.setText(sf.format(day));
            obtainHealthIndex();
            obtainTodayTotal();
        }
    }

    /**
     * 设置textView的局部颜色的方法
     * 
     * @param textView
     */
    private void setTextViewColor(TextView textView, String string, int color)
    {
        // The text must contain a slash, since the span covers everything before the first one. In
        // "75/100" the slash is at index 2, so "75" is coloured.
        textView.setText(string);
        Spannable spannable = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int end = string.indexOf("/");
        spannable.setSpan(colorSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Assessment texts are written only once model exists. The view's id picks which sub-index
        // is rated, using the same split as the overall index: below 60 bad, above 80 good,
        // otherwise normal.
        if (model != null)
            switch (textView.getId())
            {
                case R.id.tv_step_number_num:
                    if (model.mnIndexStep < 60)
                        tv_step_number_content.setText(getString(R.string.Text_Assessment_Steps_bad));
                    else if (model.mnIndexStep > 80)
                        tv_step_number_content.setText(getString(R.string.Text_Assessment_Steps_good));
                    else
                        tv_step_number_content.setText(getString(R.string.Text_Assessment_Steps_normal));
                    break;
                case R.id.tv_heat_consume_num:
                    if (model.mnIndexCalories < 60)
                        tv_heat_consume_content.setText(getString(R.string.Text_Assessment_Cal_bad));
                    else if (model.mnIndexCalories > 80)
                        tv_heat_consume_content.setText(getString(R.string.Text_Assessment_Cal_good));
                    else
                        tv_heat_consume_content.setText(getString(R.string.Text_Assessment_Cal_normal));
                    break;
                case R.id.tv_sleep_index_num:
                    if (model.mnIndexSleep < 60)
                        tv_sleep_index_content.setText(getString(R.string.Text_Assessment_Sleep_bad));
                    else if (model.mnIndexSleep > 80)
                        tv_sleep_index_content.setText(getString(R.string.Text_Assessment_Sleep_good));
                    else
                        tv_sleep_index_content.setText(getString(R.string.Text_Assessment_Sleep_normal));
                    break;
                case R.id.tv_heart_rate_index_num:
                    if (model.mnIndexHeartrate < 60)
                        tv_heart_rate_index_content.setText(getString(R.string.Text_Assessment_HeartRate_Resting_bad));
                    else if (model.mnIndexHeartrate > 80)
                        tv_heart_rate_index_content.setText(getString(R.string.Text_Assessment_HeartRate_Resting_good));
                    else
                        tv_heart_rate_index_content.setText(getString(R.string.Text_Assessment_HeartRate_Resting_normal));
                    break;
            }
    }
}
