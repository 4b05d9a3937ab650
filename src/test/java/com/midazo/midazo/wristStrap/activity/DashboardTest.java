/*
 * Follows band data from the simulated band to three places: the health ring on the app home
 * screen, the band home screen, and the per-day totals uploaded to the stub server. It seeds a
 * health index, one activity and a day total, then checks the ring and its caption tile. Next it
 * opens the band home and syncs after more steps are added. Finally it creates the upload service
 * by hand from the intent the app queued.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.activity.HomeActivity;
import com.midazo.midazo.wristStrap.clingSdkUtils.SyncDataService;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.TimeActivityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 首页的健康指数圆环（有底色）打开手环首页；手环首页显示今天的数据，同步手环后把每天的汇总传到后台。 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void dashboardThenSync() {
        Band.bound();
        HealthIndexModel index = new HealthIndexModel();
        index.mlTimestamp = System.currentTimeMillis() / 1000;
        index.mnHealthIndex = 78;
        SimulatedBand.addHealthIndex(index);
        TimeActivityModel walk = new TimeActivityModel();
        // 今天早些时候（首页只看到现在为止的）
        walk.mlStartTime = Math.max(TimeUtil.getDayStart(System.currentTimeMillis()) / 1000, System.currentTimeMillis() / 1000 - 600);
        walk.mlEndTime = walk.mlStartTime + 60;
        walk.miSporttype = 1;
        SimulatedBand.addActivity(walk);
        Band.day(0, 6000);

        HomeActivity main = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View ring = main.findViewById(R.id.score);
        // The ring animates its value, so its private shown field is read by reflection until it
        // reaches the seeded index 78.
        Screens.await(() -> ring.isShown() && ReflectionHelpers.<Float>getField(ring, "shown") == 78f);
        assertEquals(main.getColor(R.color.title_bar), ((ColorDrawable) ring.getBackground()).getColor());
        // 圆环下面有“手环”二字，和其他功能按钮一样
        ViewGroup tile = (ViewGroup) ring.getParent();
        // The caption is taken as the last child of the ring's parent tile, and its top must not
        // be above the ring's bottom.
        TextView caption = (TextView) tile.getChildAt(tile.getChildCount() - 1);
        assertEquals("手环", caption.getText().toString());
        assertTrue(caption.isShown() && caption.getTop() >= ring.getBottom());
        ring.performClick();
        assertEquals(WristbandAc.class.getName(), Screens.started(main));
        Screens.quiet();

        WristbandAc home = Robolectric.buildActivity(WristbandAc.class).setup().get();
        Screens.await(() -> text(home, R.id.tv_sport_num).equals("6000步"));
        assertEquals("78", text(home, R.id.tv_health_num));
        assertEquals("手环已连接", text(home, R.id.tv_center1));
        assertEquals("7小时30分钟", text(home, R.id.tv_sleep_num));
        // Exactly one child is expected in ll_viewGroup after this seeding.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.ll_viewGroup)).getChildCount());

        // 手环上又多走了些，点同步
        Band.day(0, 9000);
        // The sync is expected to show the raised 9000 steps and stamp a sync time.
        home.findViewById(R.id.ll_tongbu).performClick();
        Screens.await(() -> text(home, R.id.tv_sport_num).equals("9000步"));
        assertTrue(text(home, R.id.tv_sync_time).startsWith("同步时间："));
        // 同步完成时启动了上传服务（手环 SDK 启动的那个之外）
        Intent sync;
        // Takes started-service intents in start order, throwing away each one until the
        // SyncDataService intent comes up.
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!sync.getComponent().getClassName().equals(SyncDataService.class.getName()));
        // Robolectric does not run started services by itself, so the service is created here from
        // the captured intent.
        Robolectric.buildService(SyncDataService.class, sync).create();
        // Uploaded rows are matched on user id 1, today's start in epoch seconds as a string, and
        // a step total of 9000.
        String today = String.valueOf(TimeUtil.getDayStart(System.currentTimeMillis()) / 1000);
        Screens.await(() -> {
            for (JsonObject t : TestSupport.server().getStore().table("dayTotals")) {
                if (t.get("userid").getAsString().equals("1") && t.get("mdaybegintime").getAsString().equals(today)
                        && t.get("msteptotal").getAsString().equals("9000")) return true;
            }
            return false;
        });
    }
}
