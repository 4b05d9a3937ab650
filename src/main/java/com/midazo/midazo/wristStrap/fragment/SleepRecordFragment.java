/*
 * Fills the shared fg_log_record layout for one sleep period from the fragment's argument Bundle:
 * the title, the start–end clock range, the sleep duration, average heart rate and temperature,
 * with the third row hidden. The duration comes from the totalSleepTimes value rather than from
 * end minus start, so it can be shorter than the range shown.
 */
package com.midazo.midazo.wristStrap.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.base.BaseFragment;

import java.text.SimpleDateFormat;

/**
 * 日志详情：一段睡眠的时长、平均心率和体温
 */
public class SleepRecordFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_log_record, container, false);
        Bundle args = getArguments();
        // Start and end are seconds, multiplied by 1000 only when formatted below.
        long start = args.getLong("start_time");
        long end = args.getLong("end_time");
        // The range is formatted in the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        ((TextView) view.findViewById(R.id.tv_record_title)).setText(R.string.record_sleep);
        ((TextView) view.findViewById(R.id.tv_record_time)).setText(sf.format(start * 1000L) + "-" + sf.format(end * 1000L));
        // 睡眠时长用手环算出的睡眠秒数
        int sleep = (int) args.getFloat("totalSleepTimes");
        ((TextView) view.findViewById(R.id.tv_record_duration)).setText(sleep / 3600 + getString(R.string.sleep_unit_hour)
                + sleep / 60 % 60 + getString(R.string.sleep_unit_min));
        ((TextView) view.findViewById(R.id.tv_record_first)).setText(getString(R.string.record_heart_rate, args.getInt("heartRate")));
        ((TextView) view.findViewById(R.id.tv_record_second)).setText(getString(R.string.record_temperature, args.getFloat("temperature")));
        // The float sleep seconds were truncated by the int cast, e.g. 27030.7 becomes 27030,
        // shown as 7 hours then 30 minutes; with only two values to show, the third row is
        // collapsed.
        view.findViewById(R.id.tv_record_third).setVisibility(View.GONE);
        return view;
    }
}
