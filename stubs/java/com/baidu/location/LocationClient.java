/*
 * Stand-in for the Baidu location SDK's client (not served here). It reports the location that
 * Android's LocationManager holds (the last known GPS fix, when GPS is allowed, else the last
 * network fix), so a run or a test sets the location there. Results arrive on the main thread:
 * the first one a second after start() or requestLocation(), then one every scan span when the
 * span is 1000 ms or more.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** How long a fix takes. */
    private static final long FIX_TIME_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(scan, FIX_TIME_MS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(request);
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(request);
            handler.postDelayed(request, FIX_TIME_MS);
        }
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = locate();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = option.openGps ? lastKnown(manager, LocationManager.GPS_PROVIDER) : null;
        if (gps != null) {
            return from(BDLocation.TypeGpsLocation, gps);
        }
        Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
        if (network != null) {
            return from(BDLocation.TypeNetWorkLocation, network);
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0);
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission, or no such provider on this device
            return null;
        }
    }

    private static BDLocation from(int type, Location location) {
        return new BDLocation(type, location.getLatitude(), location.getLongitude(),
                location.hasAccuracy() ? location.getAccuracy() : 0);
    }
}
