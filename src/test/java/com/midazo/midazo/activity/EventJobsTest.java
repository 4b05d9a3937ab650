/*
 * Exercises event sign-up, payment, check-in on the map and the organiser's lists under
 * Robolectric against the stub server's Store. event copies a stored event row with a chosen order
 * number and turns it into an Event with Gson. signUp inserts an event order for a user with a
 * given fee and paystate and returns the stored row, which tests read after the app has acted on
 * it. Tests sign in with signInAsCopy, build each screen from the intent the previous one started,
 * and check hints, toasts, started intents and store rows.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.hint;
import static com.midazo.midazo.Screens.rows;
import static com.midazo.midazo.Screens.signInAsCopy;
import static com.midazo.midazo.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.service.ObtainLatAndLonService;
import com.midazo.midazo.wxapi.WXPayEntryActivity;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Events: sign up, pay (stays unpaid), check in on the map, the organiser's lists. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * Rows put into this store are the events and orders that the screens load.
     */
    private final Store store = TestSupport.server().getStore();

    /**
     * Works on a deep copy so the seeded event row stays unchanged, sets order_no, and maps the
     * JSON to Event with Gson; tests pass "" when the event has no order yet.
     */
    private Event event(String id, String orderNo) {
        JsonObject e = store.find("events", "id", id).deepCopy();
        e.addProperty("order_no", orderNo);
        return new Gson().fromJson(e, Event.class);
    }

    /**
     * order_no is T followed by the phone, so 13800000041 gives T13800000041, the number the
     * payment test opens with; sign_lon_lat and sign_time start empty and are what a check-in
     * fills.
     */
    private JsonObject signUp(UserInfo user, String eventId, String fee, String paystate) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", user.getId());
        o.addProperty("order_no", "T" + user.getTelephone());
        o.addProperty("active_id", eventId);
        o.addProperty("active_name", "测试活动");
        o.addProperty("active_fee", fee);
        o.addProperty("paystate", paystate);
        o.addProperty("order_date", "2030-06-01 09:30:00");
        o.addProperty("username", user.getUsername());
        o.addProperty("telephone", user.getTelephone());
        o.addProperty("sign_lon_lat", "");
        o.addProperty("sign_time", "");
        return store.insert("eventOrders", o);
    }

    /** Pulled down to refresh, the list is touched on its second row before the reply: no crash, the rows come back. */
    private static void refreshAndTouch(ListView list) {
        // Keeps the row count and takes y as 5 pixels below the top of child 2, so the list needs
        // at least three children; the first swipe drags from y 20 to 400, and the second starts
        // and ends at y, which acts as a tap.
        int count = rows(list);
        float y = list.getChildAt(2).getTop() + 5;
        Screens.swipe(list, 50, 20, 50, 400);
        Screens.swipe(list, 50, y, 50, y);
        // Passes only once the refresh has given back as many rows as before.
        await(() -> rows(list) == count);
    }

    @Test
    public void signsUpAfterTheAgreementAndGoesOnToPay() throws Exception {
        // Event 2 with Isidcard set to "1", passed inside a Bundle under "bundle", so the form
        // also asks for a paper type and number.
        UserInfo user = signInAsCopy("13800000031", "赵六");
        Bundle bundle = new Bundle();
        Event needsPapers = event("2", "");
        needsPapers.setIsidcard("1");
        bundle.putSerializable("event", needsPapers);
        EnrollEventActivity enroll = Robolectric.buildActivity(EnrollEventActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals(enroll.getString(R.string.register_yan),
                ((EditText) enroll.findViewById(R.id.et_verification_code)).getHint().toString());

        // the name is required: nothing is sent without it
        ((EditText) enroll.findViewById(R.id.et_phone)).setText("13800000031");
        enroll.findViewById(R.id.ll_commit).performClick();
        // Commit with only a phone number shows the name hint and sends nothing.
        assertEquals(enroll.getString(R.string.vip_binding_hint_name), hint());

        ((EditText) enroll.findViewById(R.id.et_name)).setText("赵六");
        // nor without the code sent to the phone
        enroll.findViewById(R.id.ll_commit).performClick();
        assertEquals(enroll.getString(R.string.code_erro), hint());
        // Asking for a code makes the button unclickable once the countdown starts; the code is
        // then read from the store's record for that phone.
        enroll.findViewById(R.id.bt_verification_code).performClick();
        await(() -> !enroll.findViewById(R.id.bt_verification_code).isClickable());
        ((EditText) enroll.findViewById(R.id.et_verification_code)).setText(store.smsCode("13800000031"));
        // the paper's type goes with its number
        enroll.findViewById(R.id.bt_certificate).performClick();
        // The popup is read from the private popupWindow field, and its content is a list of paper
        // types; choosing item 1 must later appear as the order's idcardtype, taken from
        // R.array.certificate at index 1.
        ListView types = (ListView) ((PopupWindow) ReflectionHelpers.getField(enroll, "popupWindow")).getContentView();
        shadowOf(types).performItemClick(1);
        ((EditText) enroll.findViewById(R.id.et_certificate)).setText("E12345678");
        ((TextView) enroll.findViewById(R.id.tv_agree_notice)).performClick();
        enroll.findViewById(R.id.tv_agreement_content).performClick();
        // The agreement screen is started for a result; the test builds it from that intent,
        // clicks agree, and returns its result code and intent to the enrolment screen with
        // receiveResult before committing again.
        Intent toAgreement = shadowOf(enroll).getNextStartedActivityForResult().intent;
        assertEquals(AgreementActivity.class.getName(), started().getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        agreement.findViewById(R.id.bt_agree).performClick();
        shadowOf(enroll).receiveResult(toAgreement, shadowOf(agreement).getResultCode(),
                shadowOf(agreement).getResultIntent());
        enroll.findViewById(R.id.ll_commit).performClick();

        // After the commit the order must appear in the store unpaid (10601) for this user, and
        // the screen must go on to EventPayActivity with the same order number.
        await(() -> store.find("eventOrders", "telephone", "13800000031") != null);
        JsonObject order = store.find("eventOrders", "telephone", "13800000031");
        assertEquals("10601", order.get("paystate").getAsString());
        assertEquals(String.valueOf(user.getId()), order.get("cid").getAsString());
        assertEquals(enroll.getResources().getStringArray(R.array.certificate)[1], order.get("idcardtype").getAsString());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started()) != null);
        assertEquals(EventPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(order.get("order_no").getAsString(), next[0].getStringExtra("order_no"));
    }

    @Test
    public void paysByWeChatAndTheSignUpStaysUnpaid() throws Exception {
        UserInfo user = signInAsCopy("13800000041", "孙七");
        // An unpaid order of 50 for event 2, looked up by the pay screen through T13800000041.
        JsonObject order = signUp(user, "2", "50", "10601");
        EventPayActivity pay = Robolectric.buildActivity(EventPayActivity.class,
                new Intent().putExtra("order_no", "T13800000041")).setup().get();
        TextView cost = pay.findViewById(R.id.tv_cost);
        await(() -> "50".equals(cost.getText().toString()));
        assertEquals("T13800000041", ((TextView) pay.findViewById(R.id.tv_order)).getText().toString());

        // no payment way chosen yet
        pay.findViewById(R.id.ll_commit).performClick();
        assertEquals(pay.getString(R.string.pay_way_hint), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.rb_weChat).performClick();
        pay.findViewById(R.id.ll_commit).performClick();
        Intent[] wechat = new Intent[1];
        await(() -> (wechat[0] = started()) != null);
        // The WeChat intent is handed to WXPayEntryActivity, which is only created; idling the
        // main looper runs its posted work, after which the failure toast shows, the entry
        // activity finishes and the order stays at 10601.
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay.getString(R.string.pay_result_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertEquals("10601", order.get("paystate").getAsString());
    }

    @Test
    public void checksInOnlyNearThePoint() throws Exception {
        UserInfo user = signInAsCopy("13800000051", "周八");
        // A free, already paid order for event 3, opened on the map with order number
        // T13800000051.
        JsonObject order = signUp(user, "3", "0", "10602");
        // The GPS last known location is set on the shadow LocationManager, and the location
        // service is created; idling the main looper for 2 seconds runs its delayed work before
        // the map opens.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2500);
        here.setLongitude(121.4900);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Robolectric.buildService(ObtainLatAndLonService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        SignInOnMapActivity2 map = Robolectric.buildActivity(SignInOnMapActivity2.class,
                new Intent().putExtra("flag", 1).putExtra("Event", event("3", "T13800000051"))).setup().get();
        TextView name = map.findViewById(R.id.tv_name);
        await(() -> "周八".equals(name.getText().toString()));
        MapView mapView = map.findViewById(R.id.mapView);
        // Dragging from and back to the same point 4 pixels above the centre acts as a tap on the
        // map; the last child of the MapView is then used as the check-in button.
        Screens.drag(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 4, mapView.getWidth() / 2f,
                mapView.getHeight() / 2f - 4);
        Button point = (Button) mapView.getChildAt(mapView.getChildCount() - 1);

        // about two kilometres away: refused
        point.performClick();
        assertEquals(map.getString(R.string.Too_far), hint());
        // A refused check-in leaves the order's sign_lon_lat empty.
        assertEquals("", order.get("sign_lon_lat").getAsString());

        // The location is moved close to the point and 6 seconds of main-looper time pass, so the
        // next click uses the new fix.
        here.setLatitude(31.2305);
        here.setLongitude(121.4738);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        point.performClick();
        await(() -> !order.get("sign_lon_lat").getAsString().isEmpty());
        // The stored value is longitude first, then latitude, joined by a comma.
        assertEquals("121.4737,31.2304", order.get("sign_lon_lat").getAsString());
        await(() -> map.getString(R.string.sign_success).equals(hint()));
        assertEquals(map.getString(R.string.sign_in), ((TextView) map.findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void organiserFindsTheParticipantAndSeesTheCheckIns() throws Exception {
        // Two sign-ups for event 1: 郑十 with no check-in, then 吴九, whose returned row gets a
        // check-in place and time after insertion; 吴九 is the user signed in for the screens that
        // follow.
        signUp(signInAsCopy("13800000072", "郑十"), "1", "0", "10602");
        UserInfo user = signInAsCopy("13800000071", "吴九");
        JsonObject order = signUp(user, "1", "0", "10602");
        order.addProperty("sign_lon_lat", "121.4737,31.2304");
        order.addProperty("sign_time", "2030-07-01 19:05");
        SignInInfoActivity events = Robolectric.buildActivity(SignInInfoActivity.class).setup().get();
        ListView list = events.findViewById(R.id.lv_listView);
        // Waits for at least three rows, since refreshAndTouch taps child 2.
        await(() -> rows(list) >= 3);
        refreshAndTouch(list);
        // Finds the adapter position whose item is the Event with id 1, skipping items that are
        // not Event; row stays -1 if none matches.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Event && "1".equals(((Event) item).getId())) row = i;
        }
        list.performItemClick(list.getChildAt(row), row, row);
        Intent toList = started();
        assertEquals("1", toList.getStringExtra("id"));

        // The sign-up list is opened with the event id; a search for 吴九 must leave one row, which
        // the test clicks at position 1.
        SignUpListActivity people = Robolectric.buildActivity(SignUpListActivity.class, toList).setup().get();
        ListView found = people.findViewById(R.id.lv_listView);
        await(() -> rows(found) >= 1);
        refreshAndTouch(found);
        ((EditText) people.findViewById(R.id.et_search_content)).setText("吴九");
        people.findViewById(R.id.tv_search).performClick();
        await(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        Intent toPerson = started();

        // 吴九 has checked in, so the screen shows the sign_in status and a visible map while
        // sv_person_info is hidden, with one check-in entry that holds the time set above.
        ApplyPeopleInfoActivity person = Robolectric.buildActivity(ApplyPeopleInfoActivity.class, toPerson).setup().get();
        assertEquals("吴九", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(person.getString(R.string.member), ((TextView) person.findViewById(R.id.tv_is_member)).getText().toString());
        assertEquals(person.getString(R.string.sign_in), Screens.text(person, R.id.tv_sign));
        assertEquals(View.VISIBLE, person.findViewById(R.id.mapView).getVisibility());
        assertTrue(!person.findViewById(R.id.sv_person_info).isShown());
        ViewGroup checkIns = person.findViewById(R.id.ll_viewGroup);
        assertEquals(1, checkIns.getChildCount());
        assertEquals("2030-07-01 19:05", ((TextView) checkIns.findViewById(R.id.tv_info)).getText().toString());

        ((EditText) people.findViewById(R.id.et_search_content)).setText("郑十");
        people.findViewById(R.id.tv_search).performClick();
        await(() -> rows(found) == 1);
        found.performItemClick(null, 1, 1);
        ApplyPeopleInfoActivity other = Robolectric.buildActivity(ApplyPeopleInfoActivity.class, started()).setup().get();
        assertEquals("郑十", Screens.text(other, R.id.tv_name));
        assertEquals(other.getString(R.string.no_sign_in), Screens.text(other, R.id.tv_sign));
        assertTrue(other.findViewById(R.id.mapView).getVisibility() != View.VISIBLE);
        assertTrue(other.findViewById(R.id.tv_name).isShown() && other.findViewById(R.id.tv_date).isShown());
    }
}
