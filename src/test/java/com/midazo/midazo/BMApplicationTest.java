/*
 * Checks BMApplication under Robolectric. The first test confirms that the manifest's application
 * is this class and that its static instance and context refer to it. The second confirms that
 * UserData written out and then dropped from memory reads back from storage. The third confirms
 * that languageChange switches the configuration locale, and the strings it resolves, according to
 * the isEnglish flag.
 */
package com.midazo.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BMApplicationTest {

    @Test
    public void applicationFromManifestRunsOnCreate() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BMApplication);
        // Both statics are expected to be set by the time Robolectric has created the application,
        // before the test body runs.
        assertSame(app, BMApplication.getInstance());
        assertSame(app, BMApplication.context);
    }

    @Test
    public void userDataSurvivesAFreshRead() throws Exception {
        UserData data = BMApplication.getUserData();
        UserInfo user = new UserInfo();
        user.setUsername("13800000000");
        data.mUserInfo = user;
        BMApplication.writeUserData(data);

        // Clearing the cached static UserData forces the next getUserData to read back what
        // writeUserData stored, instead of returning the same object.
        Screens.fresh();
        UserData read = BMApplication.getUserData();
        assertEquals("13800000000", read.mUserInfo.getUsername());
    }

    @Test
    public void languageFollowsIsEnglish() throws Exception {
        BMApplication app = BMApplication.getInstance();
        BMApplication.getUserData().isEnglish = true;
        app.languageChange();
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
        // Resource lookups must follow the new locale too, not just the configuration field.
        assertEquals("Midazo", app.getString(R.string.app_name));

        BMApplication.getUserData().isEnglish = false;
        app.languageChange();
        // Switching back checks that the flag is read on each call rather than only once.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().locale);
    }
}
