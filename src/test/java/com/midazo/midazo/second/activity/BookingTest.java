/*
 * Runs the ERP group-class screens against a stub server's in-memory Store. Each test builds an
 * activity with Robolectric and reads its private binding field by reflection. It then drives the
 * views and polls with Screens.await for the asynchronous result. Finally it checks both the
 * screen and the Store rows. The @Before step signs in first, and myBooking relies on that user
 * when it filters bookings by userid "1".
 */
package com.midazo.midazo.second.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.databinding.AcMyCourseBinding;
import com.midazo.midazo.databinding.ActivityCourseSignupBinding;
import com.midazo.midazo.databinding.ActivityMarkingBinding;
import com.midazo.midazo.wxapi.WXPayEntryActivity;
import com.midazo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Group classes in ERP: booking, rating a class, checking in. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Stub server Store, fetched again before every test; tests read its rows and sometimes insert
     * into it directly.
     */
    private Store store;

    @Before
    public void signIn() {
        store = TestSupport.server().getStore();
        TestSupport.signIn();
    }

    private CourseSignupAc signup(String id, String sourceId) {
        // The course id goes in "id" and the source id in "sourceid"; myBooking later finds the
        // created booking by that same source id.
        Intent i = new Intent().putExtra("id", id).putExtra("sourceid", sourceId).putExtra("type", "");
        // setup() takes the activity through creation to a resumed, visible state before the test
        // touches its views.
        return Robolectric.buildActivity(CourseSignupAc.class, i).setup().get();
    }

    private JsonObject myBooking(String sourceId) {
        // Linear scan returning the first booking that matches both the source id and user "1", or
        // null when none does, in which case the caller's get(...) throws.
        for (JsonObject b : store.table("bookings")) {
            if (b.get("sourceId").getAsString().equals(sourceId) && b.get("userid").getAsString().equals("1")) return b;
        }
        return null;
    }

    private int seats(String courseId) {
        // Free seats are read straight from the course row's can_new_cnt, so the count reflects
        // whatever the server wrote during booking.
        return store.find("courses", "id", courseId).get("can_new_cnt").getAsInt();
    }

    /** A free class is booked in ERP and takes a seat. */
    @Test
    public void bookAFreeClass() {
        CourseSignupAc ac = signup("1", "S1001");
        ActivityCourseSignupBinding binding = ReflectionHelpers.getField(ac, "binding");
        // The test waits for the button to be visible before reading the price or clicking.
        await(() -> binding.button.getVisibility() == View.VISIBLE);
        assertEquals("0.00", binding.money.getText().toString());
        // Seats are sampled before booking; a successful free booking must leave exactly one
        // fewer, for example 10 becoming 9.
        int before = seats("1");
        binding.button.performClick();
        await(() -> "预约成功！".equals(dialogText(R.id.tv_alert_content)));
        assertEquals("已预约", myBooking("S1001").get("status").getAsString());
        assertEquals(before - 1, seats("1"));
    }

    /** A paid class goes to WeChat Pay, which answers unpaid; the booking waits for payment. */
    @Test
    public void aPaidClassStaysUnpaid() {
        CourseSignupAc ac = signup("2", "S1002");
        ActivityCourseSignupBinding binding = ReflectionHelpers.getField(ac, "binding");
        await(() -> binding.button.getVisibility() == View.VISIBLE);
        assertEquals("50.00", binding.money.getText().toString());
        assertEquals(View.VISIBLE, binding.modelPay.getVisibility());
        // WeChat Pay is chosen before the booking button is pressed.
        binding.weixin.performClick();
        binding.button.performClick();
        // The wait only peeks, so the intent is still there to be consumed on the next line.
        await(() -> shadowOf(ac).peekNextStartedActivity() != null);
        Intent pay = shadowOf(ac).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // Only onCreate is run for the pay entry screen; that is enough for it to answer from the
        // intent and raise the "支付失败" toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).create();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed payment the signup screen stays open and the booking keeps the unpaid
        // status "待付款".
        assertFalse(ac.isFinishing());
        assertEquals("待付款", myBooking("S1002").get("status").getAsString());
    }

    /** The six stars given are the scores sent; the class can be rated once. */
    @Test
    public void rateAClass() {
        Intent i = new Intent().putExtra("id", "101").putExtra("courseid", "S0901").putExtra("coachid", "1")
                .putExtra("erpUserId", "1");
        MarkingAc ac = Robolectric.buildActivity(MarkingAc.class, i).setup().get();
        ActivityMarkingBinding binding = ReflectionHelpers.getField(ac, "binding");
        // Text in the sixth question shows the questions have loaded, so the star bars are ready
        // to be set.
        await(() -> binding.question6.getText().length() > 0);
        // Each star bar is set in order; the stored scores must list the same values as floats,
        // 4,4,4,3,3,2.
        binding.star1.setRating(4);
        binding.star2.setRating(4);
        binding.star3.setRating(4);
        binding.star4.setRating(3);
        binding.star5.setRating(3);
        binding.star6.setRating(2);
        binding.submit.performClick();
        await(() -> "评分成功".equals(dialogText(R.id.tv_alert_content)));
        // The first row of the scores table is read, which the submit is expected to have written.
        JsonObject score = store.table("scores").get(0);
        assertEquals("[4.0,4.0,4.0,3.0,3.0,2.0]", score.get("scores").toString());
        // Rating flags the booking with reservation id R1 as rated "Y".
        assertEquals("Y", store.find("bookings", "reservationid", "R1").get("rated").getAsString());
    }

    /** The scanned club's bookings list; signing in marks the booking signed. */
    @Test
    public void checkInToABookedClass() {
        // The booking row is built from key/value pairs, so every field is stored as a string.
        JsonObject b = new JsonObject();
        for (String[] f : new String[][]{{"opid", "201"}, {"sourceId", "S0201"}, {"clubName", "人民广场店"},
                {"clubcode", "C01"}, {"coachName", "李教练"}, {"site", "二号教室"}, {"begindate", "2030-06-05"},
                {"begintime", "10:00"}, {"duation", "60"}, {"userid", "1"}, {"member_code", "M0001"},
                {"status", "已预约"}, {"signed", "N"}, {"rated", "N"}, {"price", "0"}}) {
            b.addProperty(f[0], f[1]);
        }
        // The reservation id is derived from the id the Store assigned, for example id 7 gives
        // "R7". The final assertion reads "signed" from this object, not from a fresh lookup.
        JsonObject booking = store.insert("bookings", b);
        booking.addProperty("reservationid", "R" + booking.get("id").getAsString());
        // This content stands for a scanned club code; C01 matches the clubcode of the booking
        // inserted above.
        Intent i = new Intent().putExtra("content", "club code:C01");
        MyCourseAc ac = Robolectric.buildActivity(MyCourseAc.class, i).setup().get();
        AcMyCourseBinding binding = ReflectionHelpers.getField(ac, "binding");
        await(() -> binding.list.getAdapter().getCount() > 0);
        // Each row is built fresh by the adapter. Only the row whose room is "二号教室" has its
        // duration checked and its sign button clicked.
        for (int p = 0; p < binding.list.getAdapter().getCount(); p++) {
            View row = binding.list.getAdapter().getView(p, null, binding.list);
            if (((TextView) row.findViewById(R.id.room)).getText().toString().equals("二号教室")) {
                assertEquals("60", ((TextView) row.findViewById(R.id.length)).getText().toString());
                row.findViewById(R.id.sign).performClick();
            }
        }
        await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Y", booking.get("signed").getAsString());
    }
}
