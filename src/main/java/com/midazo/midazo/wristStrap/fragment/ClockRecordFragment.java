/*
 * Fills the shared log record layout for one alarm reminder: the clock title and its time as
 * HH:mm, with the duration and the three detail lines hidden.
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
 * 日志详情：一次闹钟提醒的时间
 */
public class ClockRecordFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_log_record, container, false);
        Bundle args = getArguments();
        // start_time is epoch seconds, multiplied by 1000L for the formatter, so 3600 becomes
        // 3600000 ms; a missing key reads as 0. getArguments must not return null here.
        long start = args.getLong("start_time");
        // SimpleDateFormat uses the device's default time zone, so the same start_time can show
        // different hours on different devices.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        ((TextView) view.findViewById(R.id.tv_record_title)).setText(R.string.record_clock);
        ((TextView) view.findViewById(R.id.tv_record_time)).setText(sf.format(start * 1000L));
        view.findViewById(R.id.tv_record_duration).setVisibility(View.GONE);
        view.findViewById(R.id.tv_record_first).setVisibility(View.GONE);
        view.findViewById(R.id.tv_record_second).setVisibility(View.GONE);
        view.findViewById(R.id.tv_record_third).setVisibility(View.GONE);
        return view;
    }
}
