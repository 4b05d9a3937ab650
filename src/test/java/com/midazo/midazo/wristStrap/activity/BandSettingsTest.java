/*
 * Robolectric tests that drive the band settings screens against the simulated band and the stub
 * server's user record. Each test builds activities directly and clicks their views. It then
 * checks two things: what the band received, read through SimulatedBand getters, and what reached
 * the stored user, read through stored(). Screens opened for a result are chained by hand. The
 * starting intent is peeked first, the next activity is taken with Screens.next, and its result
 * intent is handed back with receiveResult.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.activity.HomeActivity;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 手环设置；来电短信提醒、闹钟和整点提醒；手环信息、固件升级和解绑。 */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    /**
     * Finds the test user's row in the stub server store by phone number. It is called inside each
     * await lambda, so every poll does a fresh lookup.
     */
    private static JsonObject stored() {
        return TestSupport.server().getStore().find("users", "telephone", TestSupport.PHONE);
    }

    @Test
    public void configureTheBand() {
        Band.user();
        WristbandSetAc set = Robolectric.buildActivity(WristbandSetAc.class).setup().get();
        // The screen-off timeout reads 5s before anything is changed.
        assertEquals("5s", text(set, R.id.tv_set5));
        set.findViewById(R.id.cb_IdleAlert).performClick();
        assertEquals(1, SimulatedBand.getConfiguration().bIdleAlertEn);
        // Picker position 8, not the value 8, is expected to show 10s on screen and to send 10 to
        // the band's nScreenOffNormal.
        Band.pick(set, R.id.rl_set5, 8);
        assertEquals("10s", text(set, R.id.tv_set5));
        assertEquals(10, SimulatedBand.getConfiguration().nScreenOffNormal);
        set.findViewById(R.id.cb_language).performClick();
        assertEquals(1, SimulatedBand.getLanguage());
        // The configuration is also uploaded as a JSON string in cling_config. The await lets that
        // upload land after the click has returned.
        Screens.await(() -> stored().get("cling_config").getAsString().contains("\"nScreenOffNormal\":10"));
    }

    @Test
    public void remindersAlarmsAndHourlyChime() {
        Band.bound();
        SmartRemindAc smart = Robolectric.buildActivity(SmartRemindAc.class).setup().get();
        // Turning on incoming-call reminders must reach both the band's notification settings and,
        // later, the cling_remind field.
        smart.findViewById(R.id.cb_incoming_call).performClick();
        assertEquals(1, SimulatedBand.getNotification().incomingcall);
        Screens.await(() -> stored().get("cling_remind").getAsString().contains("\"incomingcall\":1"));

        ClockRemindAc clock = Robolectric.buildActivity(ClockRemindAc.class).setup().get();
        clock.findViewById(R.id.cb_weekend_remind).performClick();
        clock.findViewById(R.id.bt_right).performClick();
        // The intent is read before Screens.next so that the same intent can be passed to
        // receiveResult when the add screen returns.
        Intent toAdd = shadowOf(clock).peekNextStartedActivity();
        AddClockAc add = Screens.next(clock, AddClockAc.class);
        // Saving with no label is refused with a toast before any time is set.
        add.findViewById(R.id.bt_right).performClick();
        assertEquals("请填写标注", ShadowToast.getTextOfLatestToast());
        ((NumberPicker) add.findViewById(R.id.wv_one)).setValue(7);
        ((NumberPicker) add.findViewById(R.id.wv_two)).setValue(30);
        ((EditText) add.findViewById(R.id.et_label)).setText("起床");
        add.findViewById(R.id.bt_right).performClick();
        // Hands the add screen's result intent back to the clock list. After that the list is
        // expected to hold the one new alarm.
        shadowOf(clock).receiveResult(toAdd, 999, shadowOf(add).getResultIntent());
        ListView list = clock.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        Screens.await(() -> stored().get("cling_clock").getAsString().contains("起床"));

        clock.findViewById(R.id.rl_integral_point).performClick();
        Intent toHours = shadowOf(clock).peekNextStartedActivity();
        ClockIntegralPointAc hours = Screens.next(clock, ClockIntegralPointAc.class);
        GridView grid = hours.findViewById(R.id.gv);
        // Grid position 8 selects the 8 o'clock hourly chime.
        grid.performItemClick(null, 8, 0);
        hours.findViewById(R.id.btn_save).performClick();
        // The hourly screen's result is delivered with a null intent.
        shadowOf(clock).receiveResult(toHours, 888, null);
        // Expected order on the band: the 7:30 alarm first, then the hour-8 chime flagged
        // isOclockAlarm.
        List<PERIPHERAL_USER_REMINDER_CONTEXT> reminders = SimulatedBand.getReminders();
        assertEquals(2, reminders.size());
        assertEquals(7, reminders.get(0).hour);
        assertEquals(30, reminders.get(0).minute);
        assertEquals(8, reminders.get(1).hour);
        assertTrue(reminders.get(1).isOclockAlarm);
    }

    @Test
    public void deviceInfoFirmwareUpdateAndUnbind() {
        Band.bound();
        // 云端没给出最新版本时点升级：提示已是最新，不闪退
        SimulatedBand.setFirmware("1.0", null);
        WristbandInfoAc before = Robolectric.buildActivity(WristbandInfoAc.class).setup().get();
        before.findViewById(R.id.tv_updata_firmware).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // With a newer version available, the info screen is expected to show the update dot once
        // its check completes.
        SimulatedBand.setFirmware("1.0", "1.1");
        WristbandInfoAc info = Robolectric.buildActivity(WristbandInfoAc.class).setup().get();
        Screens.await(() -> info.findViewById(R.id.iv_img_point).getVisibility() == View.VISIBLE);
        assertEquals("1.0", text(info, R.id.tv_device_version));
        assertEquals("CLING-0017", text(info, R.id.tv_device_serial_number));

        info.findViewById(R.id.tv_updata_firmware).performClick();
        // Confirms the update dialog, which opens the firmware update screen.
        Screens.tapDialog(R.id.tv_right_btn);
        Intent toUpdate = shadowOf(info).peekNextStartedActivity();
        WristbandFirmwareUpdataAc update = Screens.next(info, WristbandFirmwareUpdataAc.class);
        // Waits for the update screen to finish before reading the band's version.
        Screens.await(update::isFinishing);
        assertEquals("1.1", SimulatedBand.getSoftwareVersion());
        // Returning the update screen's result with request code 101 is expected to hide the
        // update dot.
        shadowOf(info).receiveResult(toUpdate, 101, shadowOf(update).getResultIntent());
        assertEquals(View.GONE, info.findViewById(R.id.iv_img_point).getVisibility());

        info.findViewById(R.id.tv_remove).performClick();
        // Confirms unbinding. The screen then finishes, shows the success toast and leaves the
        // band with no bound account.
        Screens.tapDialog(R.id.tv_right_btn);
        Screens.await(info::isFinishing);
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertNull(SimulatedBand.getBoundAccount());
        // 首页又显示手环图片（点它去绑定），不再是健康分数环
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.pic).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.score).getVisibility());
        Screens.quiet();
    }

    /** 英文界面下，已绑定的手环从侧边菜单的设备一项打开手环信息，而不是选手环。 */
    @Test
    public void theMenuOpensTheBoundBandInEnglish() {
        Band.bound();
        BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
        BMApplication.getUserData().setEnglish(true);
        app.languageChange();
        // The language is switched back in finally, so a failing assertion cannot leave later
        // tests running in English.
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.devices_ll).performClick();
            // Screens.started gives the class name of the activity the home screen launched.
            assertEquals(WristbandInfoAc.class.getName(), Screens.started(home));
        } finally {
            BMApplication.getUserData().setEnglish(false);
            app.languageChange();
        }
        Screens.quiet();
    }
}
