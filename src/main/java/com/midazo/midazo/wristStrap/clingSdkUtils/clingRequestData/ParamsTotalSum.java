/*
 * Fetches per-day totals (steps, sleep, calories, heart rate, skin temperature) from ClingSdk for
 * a time range and turns them into chart entries. getTodayData and getDayData store the range in
 * the startTime/endTime fields and call ClingSdk.requestDayTotalData. On success they read the
 * list with getDayTotalList and pass it to the registered ParamsTotalSumDataCallBack; OnCompleted
 * re-reads the same stored range. The three getParse methods lay a set onto a fixed row of
 * BarEntry slots counted from the stored startTime (7 days, a caller-given number of days, or 12
 * months), so they must run after a fetch has set that field. Each parse also refills the public
 * total and size fields.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData;

import android.util.Log;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnNetworkListener;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.ParamsTotalSumDataCallBack;
import com.midazo.midazo.wristStrap.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

public class ParamsTotalSum implements ParamsTotalSumCallBack{
    private static final String TAG = ParamsTotalSum.class.getSimpleName();
    /**
     * Single receiver of results; setCallBack replaces any earlier one, and while it is null the
     * fetched set is still read but is neither delivered nor logged.
     */
    private ParamsTotalSumDataCallBack callBack;

    /**
     * Holds the last list read from ClingSdk; each success or OnCompleted overwrites it, and the
     * getParse methods use their own set argument rather than this field.
     */
    private TreeSet<DayTotalDataModel> set;//各项数据当天总和结合
    /**
     * Range bounds in Unix seconds, kept so OnCompleted can re-read the same range and the
     * getParse methods can anchor their first slot at startTime.
     */
    private long endTime;
    private long startTime;

    /**
     * Both are reset at the start of every getParse call; total adds the chosen metric from every
     * model in the set, including ones that match no slot, while size counts only models whose
     * value is above zero, so total / size is the mean over days with data.
     */
    public float total;//总和
    public int size;//有效数据条数

    /**
     * The field is read when the SDK listener fires, not when the request starts, so it must be
     * set before that point to receive the result.
     */
    public void setCallBack(ParamsTotalSumDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void addCallBack() {
    }


    /**
     * Fetches totals for the current day, from the day start given by TimeUtil.getDayStart through
     * that day's last second.
     */
    public void getTodayData() {
        endTime = System.currentTimeMillis()/1000;
        startTime = TimeUtil.getDayStart(System.currentTimeMillis())/1000;

        // Replaces the now-based end set above with the day's last second, so the whole day is
        // covered: a start of 864000 gives an end of 864000 + 86399 = 950399.
        endTime = startTime+ 86400L-1 ;
        final long dayStart = startTime;
        final long dayEnd = endTime;

        //各项数据请求
        ClingSdk.requestDayTotalData(startTime, endTime, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                Log.i(TAG, "getDayTotal onSucceeded ");

                // Reads the final locals, not the fields, so a later call that changes
                // startTime/endTime before this runs cannot change the range read here.
                set = ClingSdk.getDayTotalList(dayStart, dayEnd);

                // Date takes milliseconds, so the second-based bounds are multiplied by 1000;
                // these dates feed only the log line below.
                Date date1 = new Date();
                Date date2 = new Date();
                date1.setTime(dayStart*1000);
                date2.setTime(dayEnd*1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.e("TodayData_本地","startTime:"+sf.format(date1) + "----endTime:" + sf.format(date2));

                // The set is handed over as returned, null included; the size and per-day dump are
                // logged only when a callback is registered.
                if (callBack != null) {
                    callBack.OnSuccess(set);

                    if(set == null){
                        Log.e("各项数据总和", "SIZE: NULL");
                    } else {
                        Log.e("各项数据总和", "SIZE:" + set.size());
                        for (DayTotalDataModel md : set) {
                            Date date = new Date();
                            date.setTime(md.mDayBeginTime*1000);
                            Log.e("各项数据总和", md.toString() + "--" + sf.format(date) + "--" + md.mCaloriesTotal + "--" + md.mSleepTotal + "--" + md.mStepTotal + "--" + md.mHeartRate + "--" + md.mSkinTemperature);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Failure is only logged; the callback is not told, so a caller waiting on
                // OnSuccess gets nothing for this request.
                Log.i(TAG, "getDayTotal onFailed is " + s + i);
                Log.e("各项数据总和获取失败",s);
            }
        });
    }

    /**
     * Fetches totals for a caller-given range in Unix seconds; the fields are set first so a later
     * OnCompleted or getParse call uses this range, while the listener reads the final parameters,
     * so a newer call cannot shift the range it reads.
     */
    public void getDayData(final long startTime, final long endTime){
        this.endTime = endTime;
        this.startTime = startTime;

        // Formatter for the range log written after the request call; the listener declares its
        // own.
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //各项数据请求
        ClingSdk.requestDayTotalData(startTime, endTime, new OnNetworkListener() {
            @Override
            public void onSucceeded(Object o, Object o1) {
                Log.i(TAG, "getDayTotal onSucceeded ");

                set = ClingSdk.getDayTotalList(startTime, endTime);

                Date date1 = new Date();
                Date date2 = new Date();
                date1.setTime(startTime*1000);
                date2.setTime(endTime*1000);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.d("TodayData_本地","startTime:"+sf.format(date1) + "----endTime:" + sf.format(date2));

                // As in getTodayData, both delivery and the per-day log need a registered
                // callback.
                if (callBack != null) {
                    callBack.OnSuccess(set);

                    if(set == null){
                        Log.d("各项数据总和", "SIZE: NULL");
                    } else {
                        Log.d("各项数据总和", "SIZE:" + set.size());
                        for (DayTotalDataModel md : set) {
                            Date date = new Date();
                            date.setTime(md.mDayBeginTime*1000);
                            Log.d("各项数据总和", md.toString() + "--" + sf.format(date) + "--" + md.mCaloriesTotal + "--" + md.mSleepTotal + "--" + md.mStepTotal + "--" + md.mHeartRate + "--" + md.mSkinTemperature);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Failure reaches only the info log; the callback hears nothing.
                Log.i(TAG, "getDayTotal onFailed is " + s + i);
            }
        });

        // Runs right after requestDayTotalData returns, without waiting for the listener, so this
        // line logs the requested range rather than a result.
        Date date3 = new Date();
        Date date4 = new Date();
        date3.setTime(1000*startTime);
        date4.setTime(1000*endTime);
        Log.d("TodayData", "startTime:" + sf.format(date3) + "----endTime:" + sf.format(date4));

    }

    /**
     * Re-reads the list for the range last stored by getTodayData or getDayData and delivers it;
     * isSuccess is not checked, so the read and delivery happen on a failed completion too.
     */
    @Override
    public void OnCompleted(boolean isSuccess) {

        set = ClingSdk.getDayTotalList(startTime, endTime);

        Date date1 = new Date();
        Date date2 = new Date();
        date1.setTime(startTime*1000);
        date2.setTime(endTime*1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("TodayData_本地","startTime:"+sf.format(date1) + "----endTime:" + sf.format(date2));

        if (callBack != null) {
            callBack.OnSuccess(set);

            if(set == null){
                Log.d("各项数据总和", "SIZE: NULL");
            } else {
                Log.d("各项数据总和", "SIZE:" + set.size());
                for (DayTotalDataModel md : set) {
                    Date date = new Date();
                    date.setTime(md.mDayBeginTime*1000);
                    Log.d("各项数据总和", md.toString() + "--" + sf.format(date) + "--" + md.mCaloriesTotal + "--" + md.mSleepTotal + "--" + md.mStepTotal + "--" + md.mHeartRate + "--" + md.mSkinTemperature);
                }
            }
        }
    }




    /**
     * Lays the set over seven daily slots starting at startTime; T must be BarEntry or a supertype
     * such as Entry, since every slot is created as a BarEntry and cast to T.
     */
    public <T extends Entry> ArrayList<T> getParseWeekData(TreeSet<DayTotalDataModel> set, ChartType type, Class<T> tClass) {
        total = 0;
        size = 0;
        ArrayList<T> list = new ArrayList<>();

        int count = 7;

        // Each slot starts at value 0 with x index i, and its data is the slot's time in minutes:
        // startTime / 60 plus i days of 1440 minutes.
        for (int i = 0; i < count; i++) {
            long s_time = (startTime)/60;
            long time = s_time + (i * 60 * 24);
            T val = (T) new BarEntry(0, i, time);
            list.add(val);
        }

        // A null set leaves every slot at 0 and total and size at 0.
        if (set != null) {
            int temp = 0;
            Outer:
            for (DayTotalDataModel model : set) {
                // Total and size are updated before slot matching, so a model outside the seven
                // days still counts toward them.
                switch (type) {
                    case STEP:
                        total += model.mStepTotal;
                        if(model.mStepTotal > 0)
                            size++;
                        break;
                    case SLEEP:
                        total += model.mSleepTotal;
                        if(model.mSleepTotal > 0)
                        size++;
                        break;
                    case HEAT:
                        total += model.mCaloriesTotal;
                        if(model.mCaloriesTotal > 0)
                        size++;
                        break;
                    case HEART_RATE:
                        total += model.mHeartRate;
                        if(model.mHeartRate > 0)
                        size++;
                        break;
                    case TEMPERATURE:
                        total += model.mSkinTemperature;
                        if(model.mSkinTemperature > 0)
                        size++;
                        break;
                }

                // Day number since the epoch; the slot side divides minutes by 1440, so both sides
                // compare whole days. Example: startTime 864000 gives slot 2 the data 14400 + 2880
                // = 17280 minutes, which is day 12 and matches a model with mDayBeginTime 1036800
                // (1036800 / 86400 = 12).
                long time = model.mDayBeginTime/86400L;

                // temp carries the last slot index examined into the next model's search, so slots
                // are scanned forward and never restart at 0; a model whose day lies before that
                // slot finds no match.
                for (int j = temp; j < count; j++) {
                    temp = j;
                    T bean = list.get(j);
                    long e_time = ((Long) bean.getData())/1440L;

                    if (time == e_time) {
                        switch (type) {
                            case STEP:
                                bean.setVal(model.mStepTotal);
                                // continue Outer moves to the next model once a slot is filled, so
                                // each model sets at most one slot; a later model for the same day
                                // matches the same slot again and overwrites it.
                                continue Outer;
                            case SLEEP:
                                bean.setVal(model.mSleepTotal);
                                continue Outer;
                            case HEAT:
                                bean.setVal((float) model.mCaloriesTotal);
                                continue Outer;
                            case HEART_RATE:
                                bean.setVal(model.mHeartRate);
                                continue Outer;
                            case TEMPERATURE:
                                bean.setVal(model.mSkinTemperature);
                                continue Outer;
                        }
                    }
                }
            }
            Log.d("数据处理","数据处理完成");
        }
        return list;
    }


    /**
     * Same as getParseWeekData, but the caller chooses the number of daily slots, for example 30
     * for a thirty-day view; the matching rules, the forward-only scan and the total/size counting
     * are identical.
     */
    public <T extends Entry> ArrayList<T> getParseMonthData(TreeSet<DayTotalDataModel> set,int count, ChartType type, Class<T> tClass) {
        total = 0;
        size = 0;
        ArrayList<T> list = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            long s_time = (startTime)/60;
            long time = s_time + (i * 60 * 24);
            T val = (T) new BarEntry(0, i, time);
            list.add(val);
        }

        if (set != null) {
            int temp = 0;
            Outer:
            for (DayTotalDataModel model : set) {
                switch (type) {
                    case STEP:
                        total += model.mStepTotal;
                        if(model.mStepTotal > 0)
                            size++;
                        break;
                    case SLEEP:
                        total += model.mSleepTotal;
                        if(model.mSleepTotal > 0)
                        size++;
                        break;
                    case HEAT:
                        total += model.mCaloriesTotal;
                        if(model.mCaloriesTotal > 0)
                        size++;
                        break;
                    case HEART_RATE:
                        total += model.mHeartRate;
                        if(model.mHeartRate > 0)
                        size++;
                        break;
                    case TEMPERATURE:
                        total += model.mSkinTemperature;
                        if(model.mSkinTemperature > 0)
                        size++;
                        break;
                }

                long time = model.mDayBeginTime/86400L;

                for (int j = temp; j < count; j++) {
                    temp = j;
                    T bean = list.get(j);
                    long e_time = ((Long) bean.getData())/1440L;

                    if (time == e_time) {
                        switch (type) {
                            case STEP:
                                bean.setVal(model.mStepTotal);
                                continue Outer;
                            case SLEEP:
                                bean.setVal(model.mSleepTotal);
                                continue Outer;
                            case HEAT:
                                bean.setVal((float) model.mCaloriesTotal);
                                continue Outer;
                            case HEART_RATE:
                                bean.setVal(model.mHeartRate);
                                continue Outer;
                            case TEMPERATURE:
                                bean.setVal(model.mSkinTemperature);
                                continue Outer;
                        }
                    }
                }
            }
            Log.d("数据处理","数据处理完成");
        }
        return list;
    }

    /**
     * Sums the set into twelve month slots built from startTime, then turns heart rate and skin
     * temperature into monthly means over days with a positive reading; steps, sleep and calories
     * stay monthly sums.
     */
    public <T extends Entry> ArrayList<T> getParseYearData(TreeSet<DayTotalDataModel> set, ChartType type, Class<T> tClass) {
        total = 0;
        size = 0;

        ArrayList<T> list = new ArrayList<>();
        // Per-month count of days with a positive heart rate or temperature, filled by addValue
        // and used as the divisor below.
        ArrayList<Integer> value_size_list = new ArrayList<>();

        //0~11月
        int count = 12;

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        for (int i = 0; i < count; i++) {
            // Each slot keeps startTime's day and clock time with only the month changed, and its
            // data is that instant in minutes.
            long time = startTime * 1000;
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.MONTH, i);
            T val = (T) new BarEntry(0, i, calendar.getTimeInMillis() / 1000 / 60);
            list.add(val);

            value_size_list.add(0);
        }

        if (set != null) {
            for (DayTotalDataModel model : set) {
                switch (type) {
                    case STEP:
                        total += model.mStepTotal;
                        if(model.mStepTotal > 0)
                            size++;
                        break;
                    case SLEEP:
                        total += model.mSleepTotal;
                        if(model.mSleepTotal > 0)
                        size++;
                        break;
                    case HEAT:
                        total += model.mCaloriesTotal;
                        if(model.mCaloriesTotal > 0)
                        size++;
                        break;
                    case HEART_RATE:
                        total += model.mHeartRate;
                        if(model.mHeartRate > 0)
                        size++;
                        break;
                    case TEMPERATURE:
                        total += model.mSkinTemperature;
                        if(model.mSkinTemperature > 0)
                        size++;
                        break;
                }


                // The month is taken from mDayBeginTime in the default time zone, and that month
                // alone picks the slot.
                long time = model.mDayBeginTime * 1000;
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH);
                addValue(type, model, list.get(month), value_size_list, month);
            }

            // 心率和体温按月取平均值
            for (int i = 0; i < list.size(); i++) {
                T val = list.get(i);
                // This local size shadows the field, so the field keeps the count from the loop
                // above.
                int size = value_size_list.get(i);
                switch (type) {
                    case HEART_RATE:
                        // A divisor floor of 1 avoids dividing by zero for months with no positive
                        // reading and leaves their sum unchanged. Example: readings of 70, 0 and
                        // 80 give a sum of 150 and a count of 2, so the month shows 75.
                        if(size == 0)
                            size = 1;
                        val.setVal(val.getVal() / size);
                        break;
                    case TEMPERATURE:
                        if(size == 0)
                            size = 1;
                        val.setVal(val.getVal() / size);
                        break;
                }
            }
            Log.d("数据处理","数据处理完成");
        }
        return list;
    }

    /**
     * Adds one model's chosen metric to its month entry; for heart rate and temperature it also
     * counts the day in value_list at pos, but only when the reading is above zero, so empty days
     * add nothing to the divisor.
     */
    private void addValue(ChartType type, DayTotalDataModel model, Entry val, ArrayList<Integer> value_list, int pos) {
        switch (type) {
            case STEP:
                val.setVal(val.getVal() + model.mStepTotal);
                break;
            case SLEEP:
                val.setVal(val.getVal() + model.mSleepTotal);
                break;
            case HEAT:
                val.setVal(val.getVal() + (float) model.mCaloriesTotal);
                break;
            case HEART_RATE:
                val.setVal(val.getVal() + model.mHeartRate);
                if(model.mHeartRate >0) {
                    int size = value_list.get(pos);
                    value_list.set(pos, (size + 1));
                }
                break;
            case TEMPERATURE:
                val.setVal(val.getVal() + model.mSkinTemperature);
                if(model.mSkinTemperature > 0) {
                    int size = value_list.get(pos);
                    value_list.set(pos, (size + 1));
                }
                break;
        }
    }
}
