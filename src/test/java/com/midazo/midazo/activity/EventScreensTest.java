/*
 * Drives the event screens through Robolectric against the store behind TestSupport.server(): the
 * event list with its type filter, event details and joining, paid sign-ups split by check-in
 * state, the message centre, and the latest body test. Each test starts with Screens.fresh() and
 * ends with Screens.quiet(). Rows a screen needs are put into the Store before that screen is
 * built. Results are read back from screen fields, started intents or store rows. Lists are read
 * by reflection on the activities' dataList or list fields, so the waits key on those lists'
 * sizes.
 */
package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 活动列表与详情、我的活动签到、消息中心、体测结果，走这些界面（它们等首页一起进入构建）。 */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    private Store store;

    @Before
    public void freshApp() {
        store = TestSupport.server().getStore();
        Screens.fresh();
    }

    @After
    public void answered() throws InterruptedException {
        Screens.quiet();
    }

    /**
     * Creates and signs in a new user whose phone is 1375 plus the users table size padded to
     * seven digits. For example, 12 rows give 13750000012, so each call gets a new number as long
     * as rows are only ever added.
     */
    private JsonObject newSignedInUser() {
        JsonObject user = Screens.newUser(String.format("1375%07d", store.table("users").size()), "abc123");
        Screens.signInAs(user);
        return user;
    }

    /**
     * Inserts one eventOrders row for the user and the event. order_no joins T, the event id and
     * the user id, so event 3 and user 7 give T37. myEventsToCheckIn tells its two tabs apart only
     * by whether sign_lon_lat is empty.
     */
    private JsonObject signUp(JsonObject user, String event, String paystate, String signedAt) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", user.get("id").getAsString());
        o.addProperty("order_no", "T" + event + user.get("id").getAsString());
        o.addProperty("active_id", event);
        o.addProperty("paystate", paystate);
        o.addProperty("sign_lon_lat", signedAt);
        o.addProperty("sign_time", "");
        return store.insert("eventOrders", o);
    }

    /** 活动页列出全部活动，按类型筛选，点活动打开详情。 */
    @Test
    public void browseEventsByType() throws Exception {
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        events.findViewById(R.id.tab_activity).performClick();
        // The activity's own list object is captured once, and the awaits below watch it change in
        // place as replies arrive, so the screen must refill this same list.
        List<?> shown = ReflectionHelpers.getField(events, "dataList");
        Screens.await(() -> shown.size() == 3);
        RadioGroup types = events.findViewById(R.id.ll_types);
        // The type buttons are built from a server reply, so the test clicks index 1 only once all
        // three children exist.
        Screens.await(() -> types.getChildCount() == 3);
        types.getChildAt(1).performClick();
        assertEquals(Color.WHITE, ((TextView) types.getChildAt(1)).getCurrentTextColor()); // readable on the orange fill
        Screens.await(() -> shown.size() == 1);
        ((ListView) events.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        Intent details = shadowOf(events).getNextStartedActivity();
        assertEquals(MatchEventActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("id"));
    }

    /** 活动详情；未登录报名先去登录，登录后进入报名。 */
    @Test
    public void eventDetailsAndJoining() throws Exception {
        MatchEventActivity event = Robolectric.buildActivity(MatchEventActivity.class, new Intent().putExtra("id", "1")).setup().get();
        TextView name = event.findViewById(R.id.tv_event_name);
        Screens.await(() -> "城市夜跑".equals(name.getText().toString()));
        event.findViewById(R.id.bt_event_join).performClick();
        // With no signed-in user, the join button opens LoginActivity instead of enrolling.
        assertEquals(LoginActivity.class.getName(), Screens.started(event));

        // Signing in after the screen is built is enough: the same button then opens
        // EnrollEventActivity, so login state is read at click time.
        newSignedInUser();
        event.findViewById(R.id.bt_event_join).performClick();
        assertEquals(EnrollEventActivity.class.getName(), Screens.started(event));
    }

    /** 我的活动签到：未签到、已签到两页各列出对应的已付费报名。 */
    @Test
    public void myEventsToCheckIn() throws Exception {
        JsonObject user = newSignedInUser();
        // Event 1 has an empty sign_lon_lat and event 3 has a value; both use paystate 10602, the
        // value the listed sign-ups share.
        signUp(user, "1", "10602", "");
        signUp(user, "3", "10602", "121.47,31.23");
        EventSignInActivity mine = Robolectric.buildActivity(EventSignInActivity.class).setup().get();
        List<?> shown = ReflectionHelpers.getField(mine, "dataList");
        Screens.await(() -> shown.size() == 1);
        // The cast to Object makes the call bind to String.valueOf(Object) rather than the char[]
        // overload the generic return could otherwise match.
        assertEquals("1", String.valueOf((Object) ReflectionHelpers.callInstanceMethod(shown.get(0), "getId")));
        mine.findViewById(R.id.rb_sign_in).performClick();
        // rb_sign_in refills the same list, so the wait checks both that it holds one row and that
        // the row is now event 3.
        Screens.await(() -> shown.size() == 1 && "3".equals(String.valueOf((Object) ReflectionHelpers.callInstanceMethod(shown.get(0), "getId"))));
    }

    /** 消息中心列出我的消息；点活动消息标为已读并打开活动；清空后服务器上没有了。 */
    @Test
    public void theMessageCentre() throws Exception {
        JsonObject user = newSignedInUser();
        String phone = user.get("telephone").getAsString();
        JsonObject message = null;
        // Two messages for this user, 15007 first and 15002 last; both link to event 1 and start
        // unread.
        for (String type : new String[]{"15007", "15002"}) {
            JsonObject m = new JsonObject();
            m.addProperty("telephone", phone);
            m.addProperty("push_type", type);
            m.addProperty("push_title", "通知");
            m.addProperty("push_content", "夜跑报名开始了");
            m.addProperty("push_link", "1");
            m.addProperty("push_time", "2030-06-01 09:00");
            m.addProperty("isread", "0");
            message = store.insert("messages", m);
        }
        // message is reassigned in the loop, so the lambda below needs this effectively final
        // copy; it holds the 15002 row, the last one inserted.
        JsonObject activityMessage = message;
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        List<?> shown = ReflectionHelpers.getField(centre, "list");
        Screens.await(() -> shown.size() == 2);
        ListView list = centre.findViewById(R.id.lv_listView);
        for (int i = 0; i < shown.size(); i++) {
            // Finds the 15002 row wherever the screen placed it and clicks it at i + 1, the same
            // one-row offset as the event list.
            if ("15002".equals(ReflectionHelpers.callInstanceMethod(shown.get(i), "getPush_type"))) {
                list.performItemClick(null, i + 1, 0);
            }
        }
        assertEquals(MatchEventActivity.class.getName(), Screens.started(centre));
        // The test relies on insert returning the live row the server later updates, so isread
        // turns to 1 on this very object.
        Screens.await(() -> "1".equals(activityMessage.get("isread").getAsString()));

        // The right title button clears all messages after a confirm, after which the store has no
        // messages row for this phone.
        centre.getBt_right().performClick();
        Screens.confirm();
        Screens.await(() -> store.find("messages", "telephone", phone) == null);
    }

    /** 体测页显示最近一次的体测结果（分数、身高、日期）。 */
    @Test
    public void theLatestBodyTest() throws Exception {
        // Uses TestSupport's signed-in user, whose latest body test is expected to show score 81,
        // height 175 and a date in June 2030.
        TestSupport.signIn();
        BodyExaminationActivity body = Robolectric.buildActivity(BodyExaminationActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        TextView score = body.findViewById(R.id.tv_score);
        Screens.await(() -> "81".equals(score.getText().toString()));
        assertEquals("175", ((TextView) body.findViewById(R.id.height)).getText().toString());
        assertTrue(((TextView) body.findViewById(R.id.tv_date)).getText().toString().startsWith("2030-06"));
    }
}
