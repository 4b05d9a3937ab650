/*
 * Tests today's health report, the recent five-day report and the history report, all built from a
 * health index and day records seeded on the simulated band. Later it seeds yesterday's index and
 * skin temperature and picks dates on the report screen. Each picked day must show its own
 * figures, and a day with no index must show 0 rather than today's values. The second test opens
 * the recent report with nothing synced and waits for its loading dialog to close.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.model.HealthIndexModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 今天的健康报告，最近五天的报告和历史报告。 */
@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {

    @Test
    public void todayRecentAndHistory() {
        Band.user();
        Band.day(0, 8000);
        HealthIndexModel index = new HealthIndexModel();
        index.mlTimestamp = System.currentTimeMillis() / 1000;
        index.mnHealthIndex = 85;
        // The expected texts below follow from these numbers: index 85 at level 2, with step,
        // calories and sleep sub-indexes of 90, 70 and 40.
        index.mnLevel = 2;
        index.mnIndexStep = 90;
        index.mnIndexCalories = 70;
        index.mnIndexSleep = 40;
        SimulatedBand.addHealthIndex(index);

        HealthReportsAc report = Robolectric.buildActivity(HealthReportsAc.class).setup().get();
        Screens.await(() -> text(report, R.id.tv_health_num).equals("85"));
        assertEquals("健康状况很好", text(report, R.id.tv_health_scores));
        assertEquals("高级", text(report, R.id.tv_rank));
        assertEquals("90/100", text(report, R.id.tv_step_number_num));
        assertEquals("运动量充足", text(report, R.id.tv_step_number_content));
        assertEquals("睡眠不足，请早点休息", text(report, R.id.tv_sleep_index_content));
        // The temperature text is awaited on its own, so it may be filled in after the index
        // texts.
        Screens.await(() -> text(report, R.id.tv_tem_index_content).equals("体温正常"));

        report.findViewById(R.id.btn_recent_report).performClick();
        RecentReportsAc recent = Screens.next(report, RecentReportsAc.class);
        Screens.await(() -> !text(recent, R.id.tv_sport_best_time).isEmpty());
        // The best sport time must end with today's date in MM/dd form.
        assertTrue(text(recent, R.id.tv_sport_best_time).endsWith(new SimpleDateFormat("MM/dd").format(new Date())));
        // Five rows are expected, one for each recent day.
        assertEquals(5, ((ListView) recent.findViewById(R.id.listview)).getAdapter().getCount());

        report.findViewById(R.id.tv_right).performClick();
        HistoryReportsAc history = Screens.next(report, HistoryReportsAc.class);
        // The no-more-data toast marks the point where the history screen has finished loading.
        Screens.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("85", text(history, R.id.tv_health_num));
        ListView weeks = ((PullToRefreshListView) history.findViewById(R.id.listView)).getRefreshableView();
        // this week and the list's refresh-head row
        assertEquals(2, weeks.getAdapter().getCount());

        // 选昨天（指数 60、体温偏热）显示昨天的；选前天（没有指数）显示 0，不是今天的 85
        HealthIndexModel yesterday = new HealthIndexModel();
        // Exactly one day earlier, in epoch seconds.
        yesterday.mlTimestamp = index.mlTimestamp - 86400;
        yesterday.mnHealthIndex = 60;
        SimulatedBand.addHealthIndex(yesterday);
        // Band.day(-1, 0) returns yesterday's record, and its skin temperature is set to 36.5 to
        // trigger the 体温偏热 text.
        Band.day(-1, 0).mSkinTemperature = 36.5f;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Calendar months are zero-based, hence the + 1 passed to the picker.
        Band.pick(report, R.id.tv_date, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        Screens.await(() -> text(report, R.id.tv_health_num).equals("60") && text(report, R.id.tv_tem_index_content).equals("体温偏热"));
        day.add(Calendar.DATE, -1);
        Band.pick(report, R.id.tv_date, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // Two days ago has no seeded index, so 0 is expected.
        Screens.await(() -> text(report, R.id.tv_health_num).equals("0"));
    }

    /** 手环还没有同步过数据：最近五天的报告关掉等待框，不闪退。 */
    @Test
    public void recentReportWithoutSyncedDays() {
        Band.user();
        RecentReportsAc recent = Robolectric.buildActivity(RecentReportsAc.class).setup().get();
        // The loading dialog is captured right after setup, so the await watches that same dialog
        // and not one shown later.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.await(() -> !loading.isShowing());
        assertEquals(0, ((ListView) recent.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
