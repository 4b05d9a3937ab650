package com.midazo.midazo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric (README: "Start"); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
        System.out.println("START: " + app.getClass().getName() + " created, onCreate done: "
                + (BMApplication.getInstance() == app));
    }
}
