/*
 * Fills the shared fg_log_record layout for one manually set cycling, aerobic, rowing or pilates
 * entry, reading every value from the fragment's argument Bundle. The type picks the title, the
 * stored start and end times give the clock range and the duration, and the first two rows show
 * calories and heart rate while the third row is hidden.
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
 * 日志详情：手动设定的骑车、有氧健身、划船、普拉提（按 type 区分）的消耗和心率
 */
public class SetAerobicRecordFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_log_record, container, false);
        // Arguments must have been set before the view is created, since each value below is read
        // from this Bundle without a check.
        Bundle args = getArguments();
        // start_time and end_time are in seconds: they are multiplied by 1000 for formatting, and
        // the duration uses their raw difference, e.g. 5400 gives 1 hour then 30 minutes.
        long start = args.getLong("start_time");
        long end = args.getLong("end_time");
        // The pattern formats in the device's default time zone, so the range shows local hours
        // and minutes.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        int type = args.getInt("type");
        // 8 骑车，11 有氧健身，12 划船，13 普拉提
        int title = R.string.record_cycling;
        // Any type other than 11, 12 or 13, including 8, keeps the cycling title set above.
        if (type == 11) {
            title = R.string.record_aerobic;
        } else if (type == 12) {
            title = R.string.record_rowing;
        } else if (type == 13) {
            title = R.string.record_piloxing;
        }
        ((TextView) view.findViewById(R.id.tv_record_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_record_time)).setText(sf.format(start * 1000L) + "-" + sf.format(end * 1000L));
        // 时长：结束减开始，秒
        long times = end - start;
        ((TextView) view.findViewById(R.id.tv_record_duration)).setText(times / 3600 + getString(R.string.sleep_unit_hour)
                + times / 60 % 60 + getString(R.string.sleep_unit_min));
        ((TextView) view.findViewById(R.id.tv_record_first)).setText(getString(R.string.record_calories, args.getFloat("totalCalories")));
        ((TextView) view.findViewById(R.id.tv_record_second)).setText(getString(R.string.record_heart_rate, args.getInt("heartRate")));
        // Only two values exist for this record, so the third row of the shared layout is
        // collapsed rather than left blank.
        view.findViewById(R.id.tv_record_third).setVisibility(View.GONE);
        return view;
    }
}
