/*
 * Records a short run on GPSAc against the stub server, then reopens it from the run list. The
 * runner is moved only by changing the shadow LocationManager's last known GPS fix with at(). The
 * upload is checked by reading the server's runs and runPoints tables straight from its store. The
 * stored run is then edited so that the detail screen shows a known time and pace.
 */
package com.midazo.midazo.wristStrap.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshListView;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 跑一段路（定位一路变），结束后上传；跑步记录里能看到，点开看轨迹。 */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    /**
     * Sets the last known GPS fix to the given point, with 5 m accuracy and the current time.
     * Nothing is broadcast, so a screen sees the change only when it next reads the last known
     * location.
     */
    private static void at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void recordARunThenBrowseIt() {
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BMApplication.getInstance().setLat("31.2300");
        BMApplication.getInstance().setLon("121.4700");
        at(31.2300, 121.4700);
        Store store = TestSupport.server().getStore();
        // Counted before the run, so the new row is found at index runsBefore whatever earlier
        // tests left in the shared store.
        int runsBefore = store.table("runs").size();

        GPSAc gps = Robolectric.buildActivity(GPSAc.class, new Intent().putExtra("tag", "wrist")).setup().get();
        gps.findViewById(R.id.iv_operate_btn).performClick();
        // Tapping start must create the run row on the server before any distance is counted.
        Screens.await(() -> store.table("runs").size() == runsBefore + 1);
        // 第一次定位只定地图，之后每秒一次
        Screens.await(() -> !text(gps, R.id.tv_sport_times_long).equals("0′00″"));
        // Each step moves 0.001° of latitude north, about 111 m, so two steps give the 0.22 km the
        // screen must show.
        at(31.2310, 121.4700);
        Screens.await(() -> !text(gps, R.id.tv_km_num).equals("0.00"));
        at(31.2320, 121.4700);
        Screens.await(() -> text(gps, R.id.tv_km_num).equals("0.22"));

        gps.findViewById(R.id.iv_operate_btn).performClick();
        // The stop dialog's left button leads to the upload checked next, where the run's distance
        // becomes 0.22.
        Screens.tapDialog(R.id.tv_left_btn);
        JsonObject run = store.table("runs").get(runsBefore);
        Screens.await(() -> run.get("distance").getAsString().equals("0.22"));
        assertTrue(store.table("runPoints").size() >= 2);

        // Editing the stored JsonObject changes what the server returns when the list and the
        // detail load. The detail's time and pace therefore come from this value rather than from
        // real elapsed time: 66000 ms over 0.22 km is 300000 ms, or 5′00″, per km.
        run.addProperty("howlong", "66000"); // 用时 1′06″，0.22 公里的配速 5′00″
        gps.findViewById(R.id.tv_right).performClick();
        RunTrailAc trail = Screens.next(gps, RunTrailAc.class);
        ListView list = ((PullToRefreshListView) trail.findViewById(R.id.lv)).getRefreshableView();
        // Waiting for more than one row makes sure that position 1 exists before it is clicked.
        Screens.await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0);
        GPSAc detail = Screens.next(trail, GPSAc.class);
        assertEquals("0.22", text(detail, R.id.tv_km_num));
        assertEquals("1′06″", text(detail, R.id.tv_sport_times_long));
        assertEquals("5′00″", text(detail, R.id.tv_speed_num));
        assertEquals(run.get("run_title").getAsString(), text(detail, R.id.tv_center));
    }
}
