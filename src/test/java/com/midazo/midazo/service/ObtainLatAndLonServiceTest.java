/*
 * Seeds a last known GPS fix into the shadow LocationManager, starts ObtainLatAndLonService, and
 * checks that the application ends up holding the latitude and longitude as strings. Two seconds
 * of main-looper time are advanced so that posted or delayed work in the service can run before
 * BMApplication is read.
 */
package com.midazo.midazo.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.midazo.midazo.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ObtainLatAndLonServiceTest {

    @Test
    public void storesTheDeviceLocationInTheApplication() {
        BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Robolectric.buildService(ObtainLatAndLonService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The doubles 31.2304 and 121.4737 are expected back as text with the same digits.
        assertEquals("31.2304", app.getLat());
        assertEquals("121.4737", app.getLon());
    }
}
