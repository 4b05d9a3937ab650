/*
 * Feeds days of band totals through Band.day and checks that the step, calorie, sleep, heart-rate
 * and temperature screens show them. Each test starts from Band.user with an empty band, adds
 * days, then builds the activity and waits for its text, because the data arrives asynchronously.
 * The weekly lists are read through the inner ListView of the PullToRefreshListView, so only rows
 * the list itself knows about are counted.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** 手环记下的步数、热量、睡眠、心率、体温显示在各自的界面上。 */
@RunWith(RobolectricTestRunner.class)
public class BandDataTest {

    @Test
    public void stepsAndCaloriesOfToday() {
        Band.user();
        Band.day(-1, 3000);
        Band.day(0, 8000);
        // The figures shown come from day(0, 8000); distance 5600 and sport time 3900 are
        // Band.day's fixed values.
        StepNumberAc steps = Robolectric.buildActivity(StepNumberAc.class).setup().get();
        Screens.await(() -> text(steps, R.id.tv_step_num).equals("8000"));
        assertEquals(BMApplication.getUserData().crrentModel.stepsgoal + "", text(steps, R.id.tv_target_num));
        // 3900 seconds of sport time is 65 minutes, shown as 1:5, meaning one hour and five
        // minutes.
        assertEquals("1:5", text(steps, R.id.tv_total_times));
        assertEquals("5600", text(steps, R.id.tv_total_meter));
        // 这周和上周各一行，列表自己也看得到
        Screens.await(() -> weeks(steps) == 2);

        HeatAc heat = Robolectric.buildActivity(HeatAc.class).setup().get();
        // Heat shows the sport calories of 300 and the metabolism of 1200 from the same day.
        Screens.await(() -> text(heat, R.id.tv_heat_num).equals("300"));
        assertEquals("1200", text(heat, R.id.tv_metabolism));
        Screens.await(() -> weeks(heat) == 2);
    }

    /** 周列表里 ListView 自己知道的行数（适配器改了却没通知时不算） */
    private static int weeks(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        // Header and footer rows are subtracted so that only week rows are counted.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void sleepOfToday() {
        Band.user();
        Band.day(0, 8000);
        SleepAc sleep = Robolectric.buildActivity(SleepAc.class).setup().get();
        // mSleepTotal of 27000 seconds is 450 minutes: 7 hours and 30 minutes.
        Screens.await(() -> text(sleep, R.id.tv_hour).equals("7"));
        assertEquals("30", text(sleep, R.id.tv_minute));
    }

    @Test
    public void heartRateAndTemperatureOfToday() {
        Band.user();
        Band.day(0, 8000);
        HeartRateAc heart = Robolectric.buildActivity(HeartRateAc.class).setup().get();
        Screens.await(() -> text(heart, R.id.tv_heart_rate_num).equals("72"));
        TemperatureAc temperature = Robolectric.buildActivity(TemperatureAc.class).setup().get();
        Screens.await(() -> text(temperature, R.id.tv_temperature_num).equals("33.6"));

        // 上周一到周三 33.2、33.3、33.4 ℃：上周的平均 33.3℃
        int monday = -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7;
        // Steps are 0 here; only the skin temperature, set after day has added the model, matters
        // for this check.
        Band.day(monday, 0).mSkinTemperature = 33.2f;
        Band.day(monday + 1, 0).mSkinTemperature = 33.3f;
        Band.day(monday + 2, 0).mSkinTemperature = 33.4f;
        TemperatureAc weeks = Robolectric.buildActivity(TemperatureAc.class).setup().get();
        ListView list = ((PullToRefreshListView) weeks.findViewById(R.id.listView)).getRefreshableView();
        Screens.await(() -> Screens.rows(list) == 2);
        // Position headers + 1 is the second week row, which the test reads as last week.
        View lastWeek = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("33.3℃", ((TextView) lastWeek.findViewById(R.id.tv_num)).getText().toString());
    }
}
