/*
 * Unit checks of Block's helpers, using the Robolectric application as the Context. verifyBean
 * returns false on null and shows the error message stored in SpUtil, and returns true for any
 * object. The money, time and expiry formatters are checked on a few sample values.
 */
package com.midazo.midazo.second.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nullBeanShowsTheStoredErrorMessage() {
        // The message has to be stored before the call, since the toast text is taken from SpUtil.
        SpUtil.setString(context, SpUtil.ERRORMSG, "课程已约满");
        assertFalse(Block.verifyBean(context, null));
        assertEquals("课程已约满", ShadowToast.getTextOfLatestToast());
        assertTrue(Block.verifyBean(context, new Object()));
    }

    @Test
    public void moneyTimeAndExpiry() {
        // "12.5" becomes "12.50" and an empty string becomes "0.00"; the time loses its seconds.
        assertEquals("12.50", Block.parseMoney("12.5"));
        assertEquals("0.00", Block.parseMoney(""));
        assertEquals("2024-05-01 09:30", Block.parseTime("2024-05-01 09:30:15"));
        // The dates are far in the past and future, so the result does not depend on the day the
        // test runs.
        assertTrue(Block.isPassed("2000-01-01"));
        assertFalse(Block.isPassed("2999-01-01"));
    }
}
