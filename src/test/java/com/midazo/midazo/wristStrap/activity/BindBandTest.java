/*
 * Walks the whole binding flow. It chooses the band type, picks the one device found, connects and
 * binds it, then fills in the body profile and waits for that profile on the stub server.
 * Band.snapshot is taken first and restored in finally. This keeps the binding and profile changes
 * from leaking into other tests even when an assertion fails.
 */
package com.midazo.midazo.wristStrap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.utils.PermissionsUtil;
import com.tortavia.clingsdk.SimulatedBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 找到手环、绑定连接，再补全身体资料。 */
@RunWith(RobolectricTestRunner.class)
public class BindBandTest {

    @Test
    public void bindTheBandThenCompleteTheProfile() {
        UserInfo user = Band.user();
        JsonObject before = Band.snapshot();
        try {
            bind(user);
        } finally {
            Band.restore(before);
        }
    }

    private void bind(UserInfo user) {
        // Permissions are granted up front so the device scan is not stopped by a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.permissionsString);
        WristbandChooseAc choose = Robolectric.buildActivity(WristbandChooseAc.class).setup().get();
        choose.findViewById(R.id.rl_geband).performClick();

        WristbandDevicesAc devices = Screens.next(choose, WristbandDevicesAc.class);
        ListView list = devices.findViewById(R.id.listView);
        // Waits until exactly one device is listed. It then clicks that row, passing a real row
        // view built by the adapter.
        Screens.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        WristbandConnectAc connect = Screens.next(devices, WristbandConnectAc.class);
        // Waits until the connect screen starts its next activity. Only then does it expect 100%
        // progress and the band bound to the user's cling email.
        Screens.await(() -> shadowOf(connect).peekNextStartedActivity() != null);
        assertEquals("100%", ((TextView) connect.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(user.getClingemail(), SimulatedBand.getBoundAccount());

        WristbandCompleteInfoAc info = Screens.next(connect, WristbandCompleteInfoAc.class);
        info.findViewById(R.id.bt_finish).performClick();
        // Finishing without a birth date is refused with a toast.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        Band.pick(info, R.id.tv_age);
        // These are picker positions, not values. Positions 70, 35 and 8 are expected to end up as
        // 170cm height, 65kg weight and 70cm step length on the server.
        Band.pick(info, R.id.tv_height, 70);
        Band.pick(info, R.id.tv_weight, 35);
        Band.pick(info, R.id.tv_step, 8);
        info.findViewById(R.id.bt_finish).performClick();
        JsonObject stored = TestSupport.server().getStore().find("users", "telephone", TestSupport.PHONE);
        // The upload is asynchronous, so the height is awaited before weight and step length are
        // read from the same row.
        Screens.await(() -> stored.get("height").getAsString().equals("170cm"));
        assertEquals("65kg", stored.get("weight").getAsString());
        assertEquals("70cm", stored.get("step_Length").getAsString());
    }
}
