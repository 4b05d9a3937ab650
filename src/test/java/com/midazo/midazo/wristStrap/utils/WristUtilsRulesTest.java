/*
 * Pins down the small wristband helpers: day bounds and the today check in TimeUtil, half-up
 * rounding and exact arithmetic in MyMath, GsonUtil's null on bad input, and the verification-code
 * Timer. Each helper is called directly. The Timer runs by advancing the clock of Robolectric's
 * main looper.
 */
package com.midazo.midazo.wristStrap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.midazo.midazo.wristStrap.bean.SmartRemind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WristUtilsRulesTest {

    @Test
    public void dayBoundsAreLocalMidnights() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 13, 45, 10);
        long start = TimeUtil.getDayStart(c.getTimeInMillis());
        c.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        // The millisecond field must be cleared as well, because set() leaves in place the
        // milliseconds of the moment getInstance() was called.
        c.set(Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis(), start);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // getDayEnd of any instant in the day, here 00:00:05, is one millisecond before the next
        // midnight.
        assertEquals(c.getTimeInMillis() - 1, TimeUtil.getDayEnd(start + 5000));
        assertTrue(TimeUtil.isToday(System.currentTimeMillis()));
        assertFalse(TimeUtil.isToday(start));
    }

    @Test
    public void mathRoundsHalfUp() {
        // Half-up rounding: 2.345 gives 2.35, 36.25 gives 36.3, and 1.005 must round up to 1.01 as
        // it reads in decimal.
        assertEquals("2.35", MyMath.keep2point(2.345));
        assertEquals("36.3", MyMath.keep1point(36.25f));
        assertEquals(1.01, MyMath.round(1.005, 2), 0);
        // 配速：600000 ms 跑 2 km 为每公里 5 分钟
        assertEquals(5.0, MyMath.div(MyMath.div(600000L, 2.0, 5), 60000, 5), 0);
        // The delta is 0, so mul(0.1, 3) must be exactly 0.3, which plain 0.1 * 3
        // (0.30000000000000004) is not.
        assertEquals(0.3, MyMath.mul(0.1, 3), 0);
    }

    @Test
    public void gsonBeanIsNullForEmptyOrBadJson() {
        // Both empty and malformed JSON must give null rather than throw.
        assertNull(GsonUtil.getBean("", SmartRemind.class));
        assertNull(GsonUtil.getBean("{bad", SmartRemind.class));
        assertEquals(1, GsonUtil.getBean("{\"social\":1}", SmartRemind.class).getSocial());
    }

    @Test
    public void codeButtonCountsDownThenComesBack() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        // A 60 s countdown with 1 s ticks. One looper idle runs the first tick, which disables the
        // button and shows 60秒后重新获取.
        new Timer(60000, 1000, RuntimeEnvironment.getApplication(), button).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        // 61 s passes the 60 s total, so the finish step has run, and the button is enabled again
        // with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
