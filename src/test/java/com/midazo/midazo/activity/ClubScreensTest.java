/*
 * Walks the club screens under Robolectric: club search, club pages, a club timetable with
 * booking, finding classes by coach and by date, the course community and the user's bookings.
 * Each test builds its activity and reads the activity's private list fields by reflection. It
 * waits with Screens.await until the stub server's replies fill them, then clicks rows and checks
 * the intent that was started. freshApp runs before each test to take the store and call
 * Screens.fresh, and answered runs after each test to call Screens.quiet. Several tests copy a
 * seeded row, change its date, ids or status, and insert it so the screen has a known item to
 * show.
 */
package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.second.activity.AllDiscussAc;
import com.midazo.midazo.second.activity.AppointmentAc;
import com.midazo.midazo.second.activity.CourseSignupAc;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.utils.DateUtils;
import com.midazo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 找俱乐部、俱乐部课表与预约、按教练找课、课程社区、我的预约，走这些界面（它们等首页一起进入构建）。 */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {

    /**
     * Set before each test from the shared stub server; tests insert rows into it and read back
     * rows that the app changes.
     */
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

    private JsonObject newSignedInUser() {
        // The phone is 1374 followed by the current size of the users table padded to seven
        // digits, so with 12 users it is 13740000012, and each call gives a new number while that
        // table grows; the erp_userid is M followed by the new user's id.
        JsonObject user = Screens.newUser(String.format("1374%07d", store.table("users").size()), "abc123");
        user.addProperty("erp_userid", "M" + user.get("id").getAsString());
        Screens.signInAs(user);
        return user;
    }

    /** 团操页列出俱乐部，按名称搜索，点俱乐部打开它的课表。 */
    @Test
    public void findAClubByName() throws Exception {
        SearchGroupGymnasticsActivity clubs = Robolectric.buildActivity(SearchGroupGymnasticsActivity.class).setup().get();
        // The reference to the private list is kept and polled because the reply fills it later;
        // the search below shrinks it from 2 entries to 1.
        List<?> shown = ReflectionHelpers.getField(clubs, "dataList");
        Screens.await(() -> shown.size() == 2);
        // 顶部轮播是后台的两张团操图（typeid 8）
        ViewPager banner = (ViewPager) ((ViewGroup) clubs.findViewById(R.id.vp_Advertisement)).getChildAt(0);
        Screens.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        ((EditText) clubs.findViewById(R.id.et_search_content)).setText("徐家汇");
        clubs.findViewById(R.id.tv_search).performClick();
        Screens.await(() -> shown.size() == 1);
        ListView list = clubs.findViewById(R.id.lv_listView);
        // Position 0 is the single club left after the search; the started intent must target the
        // club timetable and carry that club's name.
        list.performItemClick(null, 0, 0);
        Intent timetable = shadowOf(clubs).getNextStartedActivity();
        assertEquals(ClubQueryResultActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals("徐家汇店", timetable.getStringExtra("name"));
    }

    /** 找俱乐部列表，点一家打开它的介绍页。 */
    @Test
    public void openAClubsPage() throws Exception {
        LookingForClubActivity clubs = Robolectric.buildActivity(LookingForClubActivity.class).setup().get();
        List<?> shown = ReflectionHelpers.getField(clubs, "dataList");
        Screens.await(() -> shown.size() == 2);
        ((ListView) clubs.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        Intent page = shadowOf(clubs).getNextStartedActivity();
        assertEquals(WebAc.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("type"));
        assertEquals(String.valueOf((Object) ReflectionHelpers.callInstanceMethod(shown.get(0), "getId")), page.getStringExtra("id"));
    }

    /** 俱乐部今天的课；未登录预约先去登录，登录后通过预约规则进入报名；没课的一天之后点另一天列出那天的课。 */
    @Test
    public void bookFromAClubsTimetable() throws Exception {
        // Copies course 1 without its id, gives it a fixed sourceId and today's date, and inserts
        // it, so today's timetable has exactly one known class.
        JsonObject course = store.find("courses", "id", "1").deepCopy();
        course.remove("id");
        course.addProperty("sourceId", "S-today");
        course.addProperty("begindate", DateUtils.getDateYyyyMMdd(0));
        store.insert("courses", course);
        // The timetable is opened for club 1 by both name and id.
        Intent open = new Intent().putExtra("name", "人民广场店").putExtra("clubId", 1);
        ClubQueryResultActivity timetable = Robolectric.buildActivity(ClubQueryResultActivity.class, open).setup().get();
        List<?> classes = ReflectionHelpers.getField(timetable, "dataList");
        Screens.await(() -> classes.size() == 1);
        ListView list = timetable.findViewById(R.id.lv_listView);
        // With nobody signed in, the click goes to LoginActivity; after newSignedInUser the same
        // click leads to CourseSignupAc carrying the course's sourceId, so the test waits for that
        // start.
        list.performItemClick(null, 1, 0);
        assertEquals(LoginActivity.class.getName(), Screens.started(timetable));

        newSignedInUser();
        list.performItemClick(null, 1, 0);
        Screens.await(() -> shadowOf(timetable).peekNextStartedActivity() != null);
        Intent signup = shadowOf(timetable).getNextStartedActivity();
        assertEquals(CourseSignupAc.class.getName(), signup.getComponent().getClassName());
        assertEquals("S-today", signup.getStringExtra("sourceid"));

        // A second copy dated two days ahead; after time_model1 is clicked the list is empty, and
        // clicking time_model2 must bring up only S-day2.
        JsonObject later = course.deepCopy();
        later.addProperty("sourceId", "S-day2");
        later.addProperty("begindate", DateUtils.getDateYyyyMMdd(2));
        store.insert("courses", later);
        timetable.findViewById(R.id.time_model1).performClick();
        // The wait on time_model2 getting a click listener marks the point where the date strip is
        // ready, before the empty list is checked.
        Screens.await(() -> timetable.findViewById(R.id.time_model2).hasOnClickListeners());
        assertEquals(0, classes.size());
        timetable.findViewById(R.id.time_model2).performClick();
        Screens.await(() -> classes.size() == 1);
        assertEquals("S-day2", ReflectionHelpers.callInstanceMethod(classes.get(0), "getSourceId"));
    }

    /** 按教练找课：按名字搜教练，点教练列出他的课。 */
    @Test
    public void findClassesByCoach() throws Exception {
        UseCoachQueryActivity coaches = Robolectric.buildActivity(UseCoachQueryActivity.class).setup().get();
        ((EditText) coaches.findViewById(R.id.et_search_content)).setText("王");
        // Searching "王" must leave exactly one coach in dataList before that coach's row is
        // clicked.
        coaches.findViewById(R.id.tv_search).performClick();
        List<?> shown = ReflectionHelpers.getField(coaches, "dataList");
        Screens.await(() -> shown.size() == 1);
        ((ListView) coaches.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        CoachQueryResultActivity result = Screens.next(coaches, CoachQueryResultActivity.class);
        List<?> classes = ReflectionHelpers.getField(result, "dataList");
        Screens.await(() -> !classes.isEmpty());
        // Every class listed must report a getCoachname equal to the chosen coach's getName; the
        // earlier wait rules out passing on an empty list.
        Object coach = ReflectionHelpers.callInstanceMethod(shown.get(0), "getName");
        for (Object c : classes) {
            assertEquals(coach, ReflectionHelpers.callInstanceMethod(c, "getCoachname"));
        }
    }

    /** 按日期找课：日期表里点今天，列出今天的课。 */
    @Test
    public void findClassesByDate() throws Exception {
        // Inserts a course called 今日单车 dated today so the date query has at least one class for
        // today.
        JsonObject course = store.find("courses", "id", "1").deepCopy();
        course.remove("id");
        course.addProperty("coursename", "今日单车");
        course.addProperty("begindate", DateUtils.getDateYyyyMMdd(0));
        store.insert("courses", course);
        UseDateQueryActivity days = Robolectric.buildActivity(UseDateQueryActivity.class).setup().get();
        BaseAdapter rows = (BaseAdapter) ((ListView) days.findViewById(R.id.lv_listView)).getAdapter();
        // The row view for position 1 is built straight from the adapter and clicked, and the test
        // treats that row as today.
        rows.getView(1, null, null).performClick();
        DateQueryResultActivity result = Screens.next(days, DateQueryResultActivity.class);
        List<?> classes = ReflectionHelpers.getField(result, "dataList");
        Screens.await(() -> !classes.isEmpty());
        // Every class listed must begin on today's date as DateUtils.getDateYyyyMMdd(0) formats
        // it.
        for (Object c : classes) {
            assertEquals(DateUtils.getDateYyyyMMdd(0), ReflectionHelpers.callInstanceMethod(c, "getBegindate"));
        }
    }

    /** 课程社区：精选课程和公开课两页，课程的报名入口打开按课名查课，公开课的报名打开报名页。 */
    @Test
    public void browseTheCourseCommunity() throws Exception {
        newSignedInUser();
        // Opened with type "0"; col holds the featured courses and col2 holds the open classes
        // shown under tab2.
        AllDiscussAc community = Robolectric.buildActivity(AllDiscussAc.class, new Intent().putExtra("type", "0")).setup().get();
        List<?> courses = ReflectionHelpers.getField(community, "col");
        Screens.await(() -> !courses.isEmpty());
        BaseAdapter rows = (BaseAdapter) ((ListView) community.findViewById(R.id.list)).getAdapter();
        // The sign button in the first course row opens the course query by name, which is checked
        // at once.
        rows.getView(0, null, null).findViewById(R.id.sign).performClick();
        assertEquals(CourseQueryResultActivity.class.getName(), Screens.started(community));

        community.findViewById(R.id.tab2).performClick();
        List<?> open = ReflectionHelpers.getField(community, "col2");
        Screens.await(() -> !open.isEmpty());
        BaseAdapter openRows = (BaseAdapter) ((ListView) community.findViewById(R.id.list2)).getAdapter();
        openRows.getView(0, null, null).findViewById(R.id.sign).performClick();
        // The sign button of an open class leads to CourseSignupAc only after a reply, so the test
        // waits for a started activity first.
        Screens.await(() -> shadowOf(community).peekNextStartedActivity() != null);
        assertEquals(CourseSignupAc.class.getName(), Screens.started(community));
    }

    /** 我的预约：排队中的课可以取消排队（之后不再列出）；活动页列出我的活动报名。 */
    @Test
    public void myBookingsAndCancellingAQueuePlace() throws Exception {
        JsonObject user = newSignedInUser();
        String id = user.get("id").getAsString();
        // Copies booking 1 as a queued booking owned by the new user with reservation id RQ plus
        // the user id; the row returned by insert is kept, because cancelling later writes 已取消
        // into its status.
        JsonObject queued = store.find("bookings", "id", "1").deepCopy();
        queued.remove("id");
        queued.addProperty("reservationid", "RQ" + id);
        queued.addProperty("userid", id);
        queued.addProperty("begindate", "2030-06-01");
        queued.addProperty("status", "排队中");
        queued = store.insert("bookings", queued);
        // An event sign-up with paystate 10601, which the events tab must show as 待付款.
        JsonObject signUp = new JsonObject();
        signUp.addProperty("cid", id);
        signUp.addProperty("active_id", "1");
        signUp.addProperty("active_name", "城市夜跑");
        signUp.addProperty("paystate", "10601");
        store.insert("eventOrders", signUp);

        AppointmentAc bookings = Robolectric.buildActivity(AppointmentAc.class).setup().get();
        List<?> courses = ReflectionHelpers.getField(bookings, "col2");
        Screens.await(() -> courses.size() == 1);
        BaseAdapter rows = (BaseAdapter) ((ListView) bookings.findViewById(R.id.list)).getAdapter();
        View row = rows.getView(0, null, null);
        // A height spec of 0 is UNSPECIFIED, so the row is measured at an exact width of 480 with
        // free height and then laid out; the time view must then start to the right of the date
        // view.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.time).getLeft() > row.findViewById(R.id.date).getRight());
        assertEquals("取消排队", ((TextView) row.findViewById(R.id.cancel)).getText().toString());
        // Cancelling must drop the row from col2 and set the stored status to 已取消.
        row.findViewById(R.id.cancel).performClick();
        Screens.await(courses::isEmpty);
        assertEquals("已取消", queued.get("status").getAsString());

        // tab1 lists the user's event sign-ups from col1, and the activity must stay open
        // afterwards.
        bookings.findViewById(R.id.tab1).performClick();
        List<?> events = ReflectionHelpers.getField(bookings, "col1");
        Screens.await(() -> events.size() == 1);
        assertEquals("待付款", ReflectionHelpers.callInstanceMethod(events.get(0), "getPaystatus"));
        assertFalse(bookings.isFinishing());
    }
}
