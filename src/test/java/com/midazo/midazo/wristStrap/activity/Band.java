/*
 * Test helpers for the band screens. user and bound set up a signed-in user with the
 * SimulatedBand, day adds one day's totals to it, snapshot and restore guard the seed user's
 * server row, and pick drives a NumberPicker dialog. The helpers share static state in
 * SimulatedBand, ClingUtils and the server Store, so bound runs user first, and restore expects an
 * object that snapshot produced.
 */
package com.midazo.midazo.wristStrap.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.utils.TimeUtil;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.SimulatedBand;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.model.DayTotalDataModel;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 手环测试的准备：登录的用户、一只新手环、手环记下的数据，种子用户资料的备份，选择框。 */
final class Band {

    private Band() {
    }

    /** 种子用户登录，一只新手环（在身边，未绑定，没有数据），手环账户已登录、目标和默认设置已有。 */
    static UserInfo user() {
        UserInfo user = TestSupport.signIn();
        // The band is taken out of range and brought back after the reset, so it is in range
        // whatever its earlier state.
        SimulatedBand.reset();
        SimulatedBand.setInRange(false);
        SimulatedBand.setInRange(true);
        // 首页打开时做的：手环 SDK 初始化、登录手环账户、取目标和默认设置
        ClingUtils.getInstance().init();
        // Waits both for the SDK to report ready and for the band to hold a profile under the
        // user's clingemail.
        Screens.await(() -> ClingUtils.mbClingSdkReady && SimulatedBand.getUserProfile(user.getClingemail()) != null);
        return user;
    }

    /** 用户的手环已绑定并连上。 */
    static UserInfo bound() {
        UserInfo user = user();
        // Registers the band at SimulatedBand.ADDRESS. Both listener methods are empty because
        // success is judged by isConnectSuccess below.
        ClingSdk.registerDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedBand.ADDRESS),
                new OnBleListener.OnRegisterDeviceListener() {
                    public void onRegisterDeviceSucceed() {
                    }

                    public void onRegisterDeviceFailed(int i, String s) {
                    }
                });
        Screens.await(() -> ClingUtils.getInstance().isConnectSuccess);
        return user;
    }

    /** 手环记下的一天：某天（0 今天，-1 昨天…）走了 steps 步，其余数值由测试给定的这一套。 */
    static DayTotalDataModel day(int offset, int steps) {
        DayTotalDataModel d = new DayTotalDataModel();
        // The L suffix makes the product long, since 86400000 times an offset beyond ±24 would
        // overflow int. getDayStart takes that day's start in ms, and dividing by 1000 gives
        // seconds; offset -1, for example, gives yesterday's start.
        d.mDayBeginTime = TimeUtil.getDayStart(System.currentTimeMillis() + offset * 86400000L) / 1000;
        d.mStepTotal = steps;
        d.mWstepTotal = steps;
        d.mCaloriesTotal = 1500;
        d.mCaloriesSport = 300;
        d.mCaloriesMetablism = 1200;
        d.mSleepTotal = 27000;
        d.mHeartRate = 72;
        d.mSkinTemperature = 33.6f;
        d.mDistanceTotal = 5600;
        d.mSportsTimeTotal = 3900;
        SimulatedBand.addDayTotal(d);
        // Returns the same object that was handed to addDayTotal, so callers can set further
        // fields on it.
        return d;
    }

    /** 种子用户在后台的资料；测试改了它，完了用 restore 还原（别的测试还要用）。 */
    static JsonObject snapshot() {
        // deepCopy keeps the snapshot apart from later edits to the live row.
        return TestSupport.server().getStore().find("users", "id", "1").deepCopy();
    }

    static void restore(JsonObject snapshot) {
        JsonObject user = TestSupport.server().getStore().find("users", "id", "1");
        // Only keys present in the snapshot are written back; a key added during the test that the
        // snapshot lacks stays on the row.
        for (Map.Entry<String, JsonElement> e : snapshot.entrySet()) {
            user.add(e.getKey(), e.getValue());
        }
    }

    /** 点开选择框（点 view），依次选定各列，点确定。 */
    static void pick(Activity activity, int view, int... values) {
        activity.findViewById(view).performClick();
        // Searches the shown dialogs from the newest back and stops at the first showing
        // AlertDialog that contains any NumberPicker.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        android.app.AlertDialog dialog = null;
        List<NumberPicker> pickers = new ArrayList<>();
        for (int i = shown.size() - 1; i >= 0 && pickers.isEmpty(); i--) {
            if (shown.get(i).isShowing() && shown.get(i) instanceof android.app.AlertDialog) {
                dialog = (android.app.AlertDialog) shown.get(i);
                find(dialog.getWindow().getDecorView(), pickers);
            }
        }
        // Values go to the pickers in the order find met them, depth first through the view tree.
        // Fewer values leave the remaining pickers unchanged; more values than pickers throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        // Precondition: the click above must have shown an AlertDialog holding at least one
        // NumberPicker.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that collects each NumberPicker without descending into it.
     */
    private static void find(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
