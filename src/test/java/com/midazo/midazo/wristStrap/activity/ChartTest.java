/*
 * Tests the trend chart screen. It hosts step, heat and sleep fragments and switches between day,
 * week and month ranges with radio buttons. Data is seeded on the simulated band before the
 * activity is built. Totals and averages are read from the fragment in each container. The second
 * test destroys the screen while a week request is pending, then drains the main looper to check
 * that the late data causes no crash.
 */
package com.midazo.midazo.wristStrap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.wristStrap.clingSdkUtils.ChartType;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.model.MinuteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 趋势图按日、周切换，按步数、睡眠切换。 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /**
     * Reads the total line of the fragment hosted in the given container id.
     */
    private static String total(ChartActivity chart, int fragment) {
        return text(chart, fragment, R.id.tv_total);
    }

    /**
     * Finds the fragment by its container id and reads a text view from the fragment's root view.
     * That fragment must already have created its view.
     */
    private static String text(ChartActivity chart, int fragment, int view) {
        Fragment f = chart.getSupportFragmentManager().findFragmentById(fragment);
        return ((TextView) f.getView().findViewById(view)).getText().toString();
    }

    /**
     * Adds one minute record at the given offset in seconds from today's start, in epoch seconds,
     * with the given steps and calories.
     */
    private static void minute(int second, int steps, float calories) {
        MinuteData minute = new MinuteData();
        minute.minuteTimeStamp = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000 + second;
        minute.wSteps = steps;
        minute.calories = calories;
        SimulatedBand.addMinuteData(minute);
    }

    @Test
    public void dayWeekAndTypeSwitch() {
        Band.user();
        Band.day(0, 8000);
        // Offsets 600 and 3600 are 10 and 60 minutes after midnight, so they land in two different
        // 15-minute slots. Today's steps total 100 + 300 = 400.
        minute(600, 100, 5);
        minute(3600, 300, 15);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("tag", ChartType.STEP.value());
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        Screens.await(() -> total(chart, R.id.fg_step).equals("合计：400.0"));
        // 当天的平均：合计除以有数据的 15 分钟段数
        assertEquals("平均：200.0", text(chart, R.id.fg_step, R.id.tv_average));
        chart.findViewById(R.id.rb_heat).performClick();
        // Heat totals 5 + 15 = 20 calories, and averaging over the same 2 slots gives 10.0.
        Screens.await(() -> total(chart, R.id.fg_heat).equals("合计：20.0"));
        assertEquals("平均：10.0", text(chart, R.id.fg_heat, R.id.tv_average));
        chart.findViewById(R.id.rb_step).performClick();

        chart.findViewById(R.id.rb_week).performClick();
        // The week view is expected to show the 8000 steps set for today by Band.day(0, 8000).
        Screens.await(() -> total(chart, R.id.fg_step).equals("合计：8000.0"));

        chart.findViewById(R.id.rb_sleep).performClick();
        Screens.await(() -> total(chart, R.id.fg_sleep).equals("合计：7小时30分钟"));
        // Switching to sleep hides the step fragment and is expected to repaint the chart
        // background with sleep_color.
        assertTrue(chart.getSupportFragmentManager().findFragmentById(R.id.fg_step).isHidden());
        assertEquals(chart.getResources().getColor(R.color.sleep_color),
                ((ColorDrawable) chart.findViewById(R.id.rl_chart_bg).getBackground()).getColor());

        // 按月时选的月份显示成年-月
        chart.findViewById(R.id.rb_month).performClick();
        // Opens the month picker on tv_right1 and accepts its default, so the current year-month
        // is expected.
        Band.pick(chart, R.id.tv_right1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), Screens.text(chart, R.id.tv_right1));
    }

    /** 数据还没回来就离开了趋势图：之后到的数据不再显示，不闪退。 */
    @Test
    public void leaveBeforeTheDataArrives() {
        Band.user();
        Band.day(0, 8000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("tag", ChartType.STEP.value());
        ActivityController<ChartActivity> controller = Robolectric.buildActivity(ChartActivity.class, intent).setup();
        controller.get().findViewById(R.id.rb_week).performClick();
        // The activity is torn down right after the week request is made, before the main looper
        // has run its queued work.
        controller.pause().stop().destroy();
        // Draining the looper now delivers anything still pending. The test passes if this does
        // not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
