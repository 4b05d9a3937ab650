package com.midazo.midazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The app as the tests run it (robolectric.properties): after each test, the answers and images
 * still on their way arrive while that test's app is alive, not in the next test's start-up; and the
 * screens' count-down timers (code buttons, the shop's sale clock), which no screen stops when it
 * goes, are stopped, so that their ticks do not reach the next test's start-up.
 */
public class TestBMApplication extends BMApplication implements TestLifecycleApplication {

    private final List<Activity> screens = new ArrayList<>();

    @Override
    public void beforeTest(Method method) {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Screens.quiet();
        for (Activity screen : screens) {
            for (Class<?> c = screen.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != Timer.class) continue;
                    f.setAccessible(true);
                    try {
                        if (f.get(screen) != null) ((Timer) f.get(screen)).cancel();
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
