/*
 * Drives the body-record and sport screens under Robolectric, using the stub server's Store as the
 * data source. The first test builds six two-point Body series and opens the history activity with
 * them as an extra. It checks for one chart per series, then shares through the first entry of the
 * popup. Finally it checks that the shared text is a link under HttpHelper.httpUrl whose remainder
 * names a file held by the store. The second test seeds class and sport rows dated relative to
 * today through record and daysAgo, reads the counts on MySportActivity and its details screen,
 * and checks the rate extra of a calendar query.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.rows;
import static com.midazo.midazo.Screens.signInAsCopy;
import static com.midazo.midazo.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Body tests: trend charts, shared as an uploaded screenshot, and class and sport rates. */
@RunWith(RobolectricTestRunner.class)
public class BodySportJobsTest {

    /**
     * Store of the server that TestSupport.server() returns; rows inserted through it are the data
     * the activities under test get back.
     */
    private final Store store = TestSupport.server().getStore();

    /**
     * Shifts today back by the given number of days on the device calendar and formats the result
     * as yyyy-MM-dd; run on 2030-06-20 with 10 it gives 2030-06-10, and 0 gives today, which the
     * last class query relies on.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Inserts one row into the named table for the member, with a fixed club name and begin date
     * plus one extra field; class rows put their number in partnum and sport rows put theirs in
     * duation.
     */
    private void record(String table, String member, String date, String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("erp_userid", member);
        o.addProperty("cludname", "人民广场店");
        o.addProperty("begindate", date);
        o.addProperty(field, value);
        store.insert(table, o);
    }

    @Test
    public void sharesTheTrendChartsAsAnUploadedScreenshot() throws Exception {
        // Six series, one per string resource in names, each holding the same two dates; the rate
        // is set equal to the real value and the target is left empty.
        List<List<Body>> data = new ArrayList<>();
        int[] names = {R.string.scores, R.string.weight, R.string.skeletal_muscle, R.string.body_fat,
                R.string.body_fat_percent, R.string.BMI};
        for (int name : names) {
            List<Body> series = new ArrayList<>();
            for (String[] day : new String[][]{{"2030-05-20", "20"}, {"2030-06-20", "22"}}) {
                Body b = new Body();
                b.setName(RuntimeEnvironment.getApplication().getString(name));
                b.setDate(day[0]);
                b.setRealValue(day[1]);
                b.setRate(day[1]);
                b.setTargetValue("");
                series.add(b);
            }
            data.add(series);
        }
        // The cast to Serializable picks the putExtra overload that takes a Serializable, so the
        // whole nested list travels under "data".
        BEHistoryTwoActivity history = Robolectric.buildActivity(BEHistoryTwoActivity.class,
                new Intent().putExtra("data", (Serializable) data)).setup().get();
        ViewGroup charts = history.findViewById(R.id.ll_day);
        // One chart per series: six series give six children, and the child at index 1 is the
        // weight series, whose title carries the "(kg)" suffix.
        assertEquals(6, charts.getChildCount());
        assertEquals(history.getString(R.string.weight) + "(kg)",
                ((TextView) charts.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // The popup is read only after the iv_Shadow view has become visible, so
        // getLatestPopupWindow returns the share board opened by this click.
        history.findViewById(R.id.bt_right).performClick();
        View shadow = history.findViewById(R.id.iv_Shadow);
        await(() -> shadow.getVisibility() == View.VISIBLE);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) board.getContentView()).getChildAt(0).performClick();
        // started() gives the chooser intent, and its EXTRA_INTENT holds the share intent whose
        // EXTRA_TEXT is the link; cutting off the HttpHelper.httpUrl prefix leaves the file name
        // asked of the store, and the text also serves as the failure message.
        Intent chooser = started();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertNotNull(text, store.file(text.substring(HttpHelper.httpUrl.length())));
    }

    @Test
    public void countsClassesAndSportDaysOfTheLastSixMonths() throws Exception {
        // The returned user's erp_userid ties every record below to this member.
        String member = signInAsCopy("13800000061", "郑十").getErp_userid();
        // Three classes within the last 30 days and one from 400 days ago, which lies outside six
        // months, so the class count expected below is 3.
        record("courseRecords", member, daysAgo(10) + " 09:00", "partnum", "12");
        record("courseRecords", member, daysAgo(20) + " 09:00", "partnum", "10");
        record("courseRecords", member, daysAgo(30) + " 19:00", "partnum", "8");
        record("courseRecords", member, daysAgo(400) + " 19:00", "partnum", "8");
        // Two sport rows on the same day and one on another, so the day count is 2 while the
        // details list has 3 rows.
        record("sportRecords", member, daysAgo(3), "duation", "60");
        record("sportRecords", member, daysAgo(3), "duation", "30");
        record("sportRecords", member, daysAgo(5), "duation", "45");

        // The screen opens on the class count; the count arrives after a reply, so the test polls
        // the text until it reads 3.
        MySportActivity sport = Robolectric.buildActivity(MySportActivity.class).setup().get();
        TextView count = sport.findViewById(R.id.tv_hours);
        await(() -> "3".equals(count.getText().toString()));
        assertEquals(sport.getString(R.string.sport_hint4), ((TextView) sport.findViewById(R.id.tv_unit_hint)).getText());

        // sport counts days: two records on one day are one day
        sport.findViewById(R.id.rb_sport).performClick();
        // The test also waits for fl_layout to be enabled, so the details screen opens only after
        // the sport data has loaded.
        await(() -> "2".equals(count.getText().toString()) && sport.findViewById(R.id.fl_layout).isEnabled());
        sport.findViewById(R.id.fl_layout).performClick();

        // Built from the intent MySportActivity started, the details screen repeats the day count
        // of 2 and lists one row per sport record, 3 in all.
        SportAndClassesActivity details = Robolectric.buildActivity(SportAndClassesActivity.class, started()).setup().get();
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_hours)).getText().toString());
        assertEquals(3, rows((ListView) details.findViewById(R.id.lv_listView)));

        // a class query over today alone, the window's default range, gives a rate of 0, not Infinity
        record("courseRecords", member, daysAgo(0) + " 08:00", "partnum", "12");
        sport.findViewById(R.id.rb_classes).performClick();
        await(() -> "4".equals(count.getText().toString()));
        sport.findViewById(R.id.ib_calendar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_query).performClick();
        // A one-slot array lets the lambda keep the intent it polled; the rate extra defaults to
        // -1, so a missing extra fails the comparison with 0.
        Intent[] query = new Intent[1];
        await(() -> (query[0] = started()) != null);
        assertEquals(0f, query[0].getFloatExtra("rate", -1), 0f);
    }
}
