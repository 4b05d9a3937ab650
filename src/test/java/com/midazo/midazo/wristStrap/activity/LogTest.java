/*
 * Drives the daily activity log through three screens under Robolectric. A simulated band is given
 * a user, the day's totals and two activities. The test then checks the log screen's list and
 * totals, the record screen reached from a row, and the history screen's day picker. The history
 * screen's answer is fed back to the log by hand, and the log must then show the picked day with
 * no rows.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.model.TimeActivityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 当天的运动日志，点一条看详情，历史日志按天选回来。 */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    /**
     * Builds one band activity of the given type that starts fromMinute minutes after today's
     * local midnight, in epoch seconds (getDayStart gives milliseconds, hence the division by
     * 1000). For example, fromMinute 540 and minutes 30 give a slot from 09:00 to 09:30. The sleep
     * time covers the whole span, and steps, distance, calories and heart rate are fixed so the
     * record screen shows known values.
     */
    private static TimeActivityModel activity(int type, int fromMinute, int minutes) {
        TimeActivityModel t = new TimeActivityModel();
        t.mlStartTime = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000 + fromMinute * 60;
        t.mlEndTime = t.mlStartTime + minutes * 60;
        t.miSporttype = type;
        t.mfTotalSleepTime = minutes * 60;
        t.miTotalWSteps = 2400;
        t.mfTotalDistance = 1800;
        t.mfTotalCalories = 95.5f;
        t.miAvgHr = 64;
        return t;
    }

    @Test
    public void dayLogDetailAndHistory() {
        Band.user();
        Band.day(0, 8000);
        // A 420-minute type 0 activity from midnight and a 30-minute type 1 activity at 09:00; the
        // sleep total checked below, 7小时30分钟, is the 420 + 30 minutes set on both.
        SimulatedBand.addActivity(activity(0, 0, 420), activity(1, 540, 30));
        LogDetailAc log = Robolectric.buildActivity(LogDetailAc.class).setup().get();
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.listView)).getRefreshableView();
        // the day totals come from a worker thread, apart from the list
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && !text(log, R.id.tv_step_number).isEmpty());
        assertEquals("8000步", text(log, R.id.tv_step_number));
        assertEquals("7小时30分钟", text(log, R.id.tv_sleep));

        // Position 2 is the last of the three rows the wait above required; it opens the walking
        // record, the type 1 activity.
        list.performItemClick(null, 2, 0);
        WristbandLogRecordAc record = Screens.next(log, WristbandLogRecordAc.class);
        Screens.await(() -> record.findViewById(R.id.tv_record_title) != null);
        assertEquals("走路", text(record, R.id.tv_record_title));
        assertEquals("步数：2400", text(record, R.id.tv_record_first));
        ((LinearLayout) record.findViewById(R.id.ll_viewGroup)).getChildAt(0).performClick();
        // The first child of ll_viewGroup switches the same record screen to the sleep activity,
        // whose 420 minutes show as 7小时0分钟.
        Screens.await(() -> text(record, R.id.tv_record_title).equals("睡眠"));
        assertEquals("7小时0分钟", text(record, R.id.tv_record_duration));
        record.findViewById(R.id.ll_examination_report).performClick();
        // Only the start of HealthReportsAc is checked; that screen is never built.
        assertEquals(HealthReportsAc.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());

        log.findViewById(R.id.bt_right).performClick();
        LogHistoryAc history = Screens.next(log, LogHistoryAc.class);
        GridView grid = history.findViewById(R.id.gv_gridView);
        // This assumes the grid's first cell is day 1 of the current month, so today sits at the
        // zero-based position today - 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 28);
        grid.performItemClick(null, today - 1, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                shadowOf(history).getResultIntent().getStringExtra("date"));

        // 历史里选回一天没有运动的日子（昨天）：列表是空的，不留今天的行
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // receiveResult hands the log the history screen's answer as onActivityResult would
        // receive it; yesterday is 86400000 ms (24 h) before now.
        shadowOf(log).receiveResult(new Intent(log, LogHistoryAc.class), Activity.RESULT_OK,
                new Intent().putExtra("date", yesterday));
        Screens.await(() -> text(log, R.id.tv_data).equals(yesterday) && Screens.rows(list) == 0);
    }
}
