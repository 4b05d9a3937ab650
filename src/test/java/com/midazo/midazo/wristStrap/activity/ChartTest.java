package com.midazo.midazo.wristStrap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** W6：趋势图按日、周切换，按步数、睡眠切换。 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    private static String total(ChartActivity chart, int fragment) {
        Fragment f = chart.getSupportFragmentManager().findFragmentById(fragment);
        return ((TextView) f.getView().findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void dayWeekAndTypeSwitch() {
        Band.user();
        Band.day(0, 8000);
        MinuteData minute = new MinuteData();
        minute.minuteTimeStamp = TimeUtil.getDayStart(System.currentTimeMillis()) / 1000 + 600;
        minute.wSteps = 100;
        SimulatedBand.addMinuteData(minute);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("tag", ChartType.STEP.value());
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        Screens.await(() -> total(chart, R.id.fg_step).equals("合计：100.0"));

        chart.findViewById(R.id.rb_week).performClick();
        Screens.await(() -> total(chart, R.id.fg_step).equals("合计：8000.0"));

        chart.findViewById(R.id.rb_sleep).performClick();
        Screens.await(() -> total(chart, R.id.fg_sleep).equals("合计：7小时30分钟"));
        assertTrue(chart.getSupportFragmentManager().findFragmentById(R.id.fg_step).isHidden());
        assertEquals(chart.getResources().getColor(R.color.sleep_color),
                ((ColorDrawable) chart.findViewById(R.id.rl_chart_bg).getBackground()).getColor());
    }
}
