/*
 * Tests the heat ranking, donation, friend search and friend profile screens against rows written
 * straight into the stub server's dayTotals table. The helper today() writes one row per user for
 * the current day. The tests then check ranks, formatted values and follow counts as each screen
 * loads them. The last part swaps the default time zone and restores it in finally, so the sleep
 * duration is checked under a fixed zone.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** 热量排行和捐热量；找朋友、关注、看朋友的数据。 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /** 某用户今天同步到后台的一天（已有的替换掉），返回它 */
    private static JsonObject today(String userid, int kcal, int steps) {
        // removeIf drops any row for the same user and day first, so repeated calls replace a
        // user's row instead of adding a second one.
        Store store = TestSupport.server().getStore();
        // The day key is today's start in epoch seconds, stored as a string.
        String day = String.valueOf(TimeUtil.getDayStart(System.currentTimeMillis()) / 1000);
        store.table("dayTotals").removeIf(t -> t.get("userid").getAsString().equals(userid)
                && t.get("mdaybegintime").getAsString().equals(day));
        JsonObject t = new JsonObject();
        t.addProperty("userid", userid);
        t.addProperty("mdaybegintime", day);
        t.addProperty("mcaloriestotal", String.valueOf(kcal));
        t.addProperty("msteptotal", String.valueOf(steps));
        // The other fields are fixed: distance 8000, heart rate 70, skin temperature 33 and sleep
        // 25200 seconds (7 hours). All values are stored as strings.
        t.addProperty("mdistancetotal", "8000");
        t.addProperty("mheartrate", "70");
        t.addProperty("mskintemperature", "33");
        t.addProperty("msleeptotal", "25200");
        return store.insert("dayTotals", t);
    }

    @Test
    public void heatRankingAndDonation() {
        TestSupport.signIn();
        // Users 1, 2 and 3 get 1500, 2100 and 3000 kcal. The screen is expected to show 1500 as
        // the signed-in user's own figure.
        today("1", 1500, 8000);
        today("2", 2100, 9000);
        today("3", 3000, 12000);
        HeatRanklistAc rank = Robolectric.buildActivity(HeatRanklistAc.class).setup().get();
        ListView list = rank.findViewById(R.id.lv);
        // The default tab lists two entries and ranks the user second.
        Screens.await(() -> text(rank, R.id.tv_ranking_num).equals("2"));
        assertEquals("1500", text(rank, R.id.tv_heat_num));
        assertEquals(2, list.getAdapter().getCount());
        rank.findViewById(R.id.rb_right).performClick();
        // The other tab lists all three entries. There 1500 is the lowest of 1500, 2100 and 3000,
        // so the user ranks third.
        Screens.await(() -> list.getAdapter().getCount() == 3 && text(rank, R.id.tv_ranking_num).equals("3"));
        // 按月看时选一个月：显示（也就是发送的）年-月
        rank.findViewById(R.id.rg_data3).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Picks January of the current year on the month picker, which is expected to display as
        // year-01.
        Band.pick(rank, R.id.rg_data5, year, 1);
        assertEquals(year + "-01", text(rank, R.id.rg_data5));

        rank.findViewById(R.id.iv_right).performClick();
        Screens.await(() -> Screens.inDialog(R.id.btn_alert_middle) != null);
        assertEquals("是否确认捐赠？", Screens.dialogText(R.id.tv_alert_content));
        // The middle button confirms. The dialog is then expected to read 捐赠成功, and its positive
        // button opens the donation record.
        Screens.tapDialog(R.id.btn_alert_middle);
        Screens.await(() -> Screens.dialogSays(R.id.tv_alert_content, "捐赠成功"));
        Screens.tapDialog(R.id.btn_alert_positive);
        DonateRecordAc record = Screens.next(rank, DonateRecordAc.class);
        // The record shows 1500 kcal donated as an amount of 1.50, in one list row.
        Screens.await(() -> text(record, R.id.tv_donate_money).equals("1.50"));
        assertEquals("1500", text(record, R.id.tv_donate_ka));
        assertEquals(1, ((ListView) record.findViewById(R.id.list)).getAdapter().getCount());

        // 一天只能捐一次
        rank.findViewById(R.id.iv_right).performClick();
        Screens.await(() -> Screens.dialogSays(R.id.tv_alert_content, "今天已经捐赠过了，明天再来吧"));
    }

    @Test
    public void findFollowAndViewAFriend() {
        TestSupport.signIn();
        today("3", 3000, 12000);
        SeachFriendAc search = Robolectric.buildActivity(SeachFriendAc.class).setup().get();
        ((EditText) search.findViewById(R.id.tv_title)).setText("王");
        search.findViewById(R.id.iv_right).performClick();
        ListView list = search.findViewById(R.id.lv);
        Screens.await(() -> list.getAdapter().getCount() == 1);
        // Row views are built fresh from the adapter each time, so the follow label is re-read
        // after the click instead of from the old view.
        TextView follow = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_heat_unit);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        Screens.await(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_heat_unit))
                .getText().toString().equals("已关注"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendHomeActivity.class).putExtra("friendId", "3");
        FriendHomeActivity friend = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        Screens.await(() -> text(friend, R.id.tv_add_attention).equals("已关注"));
        // After the follow the fan count is 1. The 12000 steps show as 1万步 and the 8000 distance
        // as 8公里.
        assertEquals("1", text(friend, R.id.tv_fans_num));
        assertEquals("1万步", text(friend, R.id.tv_bs));
        assertEquals("8公里", text(friend, R.id.tv_gps));
        assertEquals("3000卡", text(friend, R.id.tv_heat));
        // 标题栏：左边“返回”，右边数据图标（不压在“返回”上）
        View back = friend.findViewById(R.id.ll_back), icon = friend.findViewById(R.id.bt_right_vice);
        // The icon's right edge equals its parent's width, so the icon sits flush against the
        // parent's right side.
        assertEquals(((View) icon.getParent()).getWidth(), icon.getRight());
        assertTrue(back.getRight() <= icon.getLeft());
        icon.performClick();
        HealthDataActivity data = Screens.next(friend, HealthDataActivity.class);
        assertEquals("70次/分钟", text(data, R.id.tv_heart_rate));
        // 王五不公开睡眠
        assertEquals("未知", text(data, R.id.tv_sleep_best_time));

        // Unfollowing brings back +关注 and drops the fan count to 0.
        friend.findViewById(R.id.tv_add_attention).performClick();
        Screens.await(() -> text(friend, R.id.tv_add_attention).equals("+关注"));
        assertEquals("0", text(friend, R.id.tv_fans_num));
        back.performClick();
        assertTrue(friend.isFinishing());

        // 李四公开睡眠：7 小时 13 分，在东八区的手机上也是 07小时13分
        today("2", 2100, 9000).addProperty("msleeptotal", "25980");
        TimeZone zone = TimeZone.getDefault();
        // The current default zone is saved first so that finally can put it back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            FriendHomeActivity li = Robolectric.buildActivity(FriendHomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FriendHomeActivity.class).putExtra("friendId", "2")).setup().get();
            Screens.await(() -> text(li, R.id.tv_heat).equals("2100卡"));
            li.findViewById(R.id.bt_right_vice).performClick();
            assertEquals("07小时13分", text(Screens.next(li, HealthDataActivity.class), R.id.tv_sleep_best_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
