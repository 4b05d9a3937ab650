/*
 * Reads the selected range from ChartActivity's rg_date and the date text in tv_right1, then asks
 * for wristband data. A day goes through MinuteDataRequest and dayEntries; a week, month or year
 * goes through ParamsTotalSum.getDayData with a start and end in seconds. Both callbacks post
 * their results to a main-looper Handler. There, show labels each point from its minute timestamp,
 * draws one white line, and fills in the total and average texts.
 */
package com.midazo.midazo.wristStrap.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.activity.ChartActivity;
import com.midazo.midazo.wristStrap.base.BaseFragment;
import com.midazo.midazo.wristStrap.bean.ChartData;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.MinuteDataCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.MinuteDataRequest;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.ParamsTotalSum;
import com.midazo.midazo.wristStrap.utils.MyMath;
import com.tortavia.clingsdk.model.MinuteData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 趋势图：ChartActivity 布局里的五个图表（步数、睡眠、热量、心率、体温）都是它，按自己的 id 区分。
 * 按 ChartActivity 选中的日、周、月、年和右上角的日期取手环数据画折线，下面是合计和平均。
 * 切到它（onHiddenChanged(false)）或换日期时重新取数据。
 */
public class ChartFragment extends BaseFragment {

    private LineChart lineChart;
    private TextView tv_total;
    private TextView tv_average;
    /**
     * Bound to the main looper, so show runs on the UI thread whatever thread the data callbacks
     * arrive on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_chart, container, false);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        tv_average = (TextView) view.findViewById(R.id.tv_average);
        lineChart.setDescription("");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips loading on resume; onHiddenChanged loads it once it is shown.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The lineChart check skips calls that come before onCreateView, when the views do not
        // exist yet.
        if (!hidden && lineChart != null) {
            load();
        }
    }

    /**
     * Picks the data kind from this fragment's container id in the ChartActivity layout; any id
     * not listed here falls back to STEP.
     */
    private ChartType type() {
        switch (getId()) {
            case R.id.fg_sleep:
                return ChartType.SLEEP;
            case R.id.fg_heat:
                return ChartType.HEAT;
            case R.id.fg_heart_rate:
                return ChartType.HEART_RATE;
            case R.id.fg_temperature:
                return ChartType.TEMPERATURE;
            default:
                return ChartType.STEP;
        }
    }

    /**
     * 日：当天每 15 分钟的分钟数据；周：所选日期那一周（周一起）每天；月：当月每天；年：每月
     */
    private void load() {
        ChartActivity activity = (ChartActivity) getActivity();
        final ChartType type = type();
        String text = activity.tv_right1.getText().toString();
        int checked = activity.rg_date.getCheckedRadioButtonId();
        Calendar calendar = Calendar.getInstance();
        try {
            // Cuts tv_right1 down to yyyy-MM-dd: a yyyy-MM text gets -01 added and a bare year
            // gets -01-01. A time-free pattern parses to local midnight. On ParseException the
            // calendar keeps the current time.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(text.length() >= 10 ? text.substring(0, 10)
                    : text.length() >= 7 ? text.substring(0, 7) + "-01" : text.substring(0, 4) + "-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day view returns once the minute request starts; only week, month and year reach the
        // range code below.
        if (checked == R.id.rb_day) {
            final MinuteDataRequest md = new MinuteDataRequest();
            md.setCallBack(new MinuteDataCallBack() {
                @Override
                public void OnSuccess(ArrayList<MinuteData> list) {
                    final ArrayList<Entry> entries = dayEntries(md, list, type);
                    // 睡眠的当天合计是浅睡加深睡的秒数
                    boolean sleep = type == ChartType.SLEEP;
                    // Other types use the request's own total and size; sleep uses size 1, so its
                    // average equals its total.
                    final float total = sleep ? md.getSleep_times()[0] + md.getSleep_times()[1] : md.total;
                    final int size = sleep ? 1 : md.size;
                    handler.post(() -> show(entries, "HH:mm", total, size));
                }

                @Override
                public void OnFailed(String info) {
                }
            });
            // The minute request gets the chosen day's midnight in milliseconds, while the range
            // queries below work in seconds.
            md.getMinuteData(calendar.getTimeInMillis());
            return;
        }
        final int period;
        final int days;
        if (checked == R.id.rb_week) {
            // 周一为一周的第一天
            int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calendar.add(Calendar.DATE, -back);
            period = Calendar.WEEK_OF_YEAR;
            days = 7;
        } else if (checked == R.id.rb_month) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            period = Calendar.MONTH;
            // Read after moving to day 1, so days is that month's real length, for example 29 in a
            // leap February; it is passed to getParseMonthData.
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            period = Calendar.YEAR;
            // The year parser takes no day count; days is set only because the final local must be
            // assigned on every path before the lambda captures it.
            days = 0;
        }
        // Both bounds are in seconds. end is the next period's first second minus one, so a week
        // without a clock change ends at start + 604799.
        long start = calendar.getTimeInMillis() / 1000;
        calendar.add(period, 1);
        long end = calendar.getTimeInMillis() / 1000 - 1;
        final ParamsTotalSum pts = new ParamsTotalSum();
        // Picks the parser by period. period, days and type are final locals so this lambda can
        // capture them.
        pts.setCallBack(set -> {
            final ArrayList<Entry> entries;
            if (period == Calendar.YEAR) {
                entries = pts.getParseYearData(set, type, Entry.class);
            } else if (period == Calendar.MONTH) {
                entries = pts.getParseMonthData(set, days, type, Entry.class);
            } else {
                entries = pts.getParseWeekData(set, type, Entry.class);
            }
            final float total = pts.total;
            final int size = pts.size;
            // Year points are labelled by month number, all other ranges by month/day.
            handler.post(() -> show(entries, period == Calendar.YEAR ? "M" : "MM/dd", total, size));
        });
        pts.getDayData(start, end);
    }

    /**
     * 当天 96 段的值；睡眠只有 ChartData，换成同样的点
     */
    private ArrayList<Entry> dayEntries(MinuteDataRequest md, ArrayList<MinuteData> list, ChartType type) {
        // Shapes the minute data with the request's handler for each type. The heat and step
        // handlers return a collection of an Entry subtype, which is copied into a new
        // ArrayList<Entry> to fit the return type. Each sleep ChartData becomes an Entry with x
        // index i and its timestamp as data, so show labels it like the rest.
        switch (type) {
            case SLEEP:
                ArrayList<Entry> entries = new ArrayList<>();
                List<ChartData> data = md.handleSleepData(list);
                for (int i = 0; i < data.size(); i++) {
                    entries.add(new Entry(data.get(i).getValue(), i, data.get(i).getTimestamp()));
                }
                return entries;
            case HEAT:
                return new ArrayList<Entry>(md.handleHeatData2(list));
            case HEART_RATE:
                return md.handleHeatrRateData(list);
            case TEMPERATURE:
                return md.handleTemperatureData(list);
            default:
                return new ArrayList<Entry>(md.handleStepData2(list));
        }
    }

    /**
     * 点的 data 是分钟时间戳，横轴按 pattern 写出；合计只对步数、睡眠、热量有意义
     */
    private void show(ArrayList<Entry> entries, String pattern, float total, int size) {
        // 数据回来时界面可能已经离开
        if (lineChart == null || !isAdded()) {
            return;
        }
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        List<String> xVals = new ArrayList<>();
        for (Entry e : entries) {
            // Every entry's data must be a Number of minutes since the epoch; times 60 * 1000
            // gives milliseconds as a long, so 90 becomes 5400000.
            xVals.add(sf.format(new Date(((Number) e.getData()).longValue() * 60 * 1000)));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.white));
        set.setDrawValues(false);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);
        // LineData pairs x labels with points by position, so xVals needs one label per entry in
        // the same order, which the loop above gives.
        lineChart.setData(new LineData(xVals, sets));
        lineChart.invalidate();
        ChartType type = type();
        // The total is hidden for heart rate and temperature, but the average is still filled in
        // and shown for every type.
        boolean sum = type == ChartType.STEP || type == ChartType.SLEEP || type == ChartType.HEAT;
        tv_total.setVisibility(sum ? View.VISIBLE : View.GONE);
        tv_total.setText(getString(R.string.chart_total, format(total, type)));
        // size 0 gives an average of 0, where float division would give NaN for 0/0 or infinity
        // otherwise.
        tv_average.setText(getString(R.string.chart_average, format(size == 0 ? 0 : total / size, type)));
    }

    /**
     * Sleep values are seconds, cut to whole seconds and shown as hours and minutes: 5430 gives
     * 5430/3600 = 1 hour and 5430/60 % 60 = 30 minutes, and leftover seconds are dropped. Every
     * other type goes to MyMath.keep1point.
     */
    private String format(float value, ChartType type) {
        if (type == ChartType.SLEEP) {
            int seconds = (int) value;
            return seconds / 3600 + getString(R.string.sleep_unit_hour) + seconds / 60 % 60 + getString(R.string.sleep_unit_min);
        }
        return MyMath.keep1point(value);
    }
}
