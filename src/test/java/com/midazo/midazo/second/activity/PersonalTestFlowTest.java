/*
 * Follows the personal fitness test as one chain of screens: FollowMe, Personal, Test and
 * TestResult. Each screen's click starts the next activity, which is taken from the shadow and
 * built with that same intent, so extras carry forward. The test picks a sex from a popup and
 * expects five result rows. It then checks that the result's top-bar action restarts TestActivity
 * and finishes the result screen.
 */
package com.midazo.midazo.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityFollowMeBinding;
import com.midazo.midazo.databinding.ActivityPersonalBinding;
import com.midazo.midazo.databinding.ActivityTestBinding;
import com.midazo.midazo.databinding.ActivityTestResultBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The personal fitness test, from "train with me" through personal details and the test to its results. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTestFlowTest {

    /**
     * The type is inferred from the assignment target, so each caller gets its own binding type
     * without a cast; a mismatch fails with ClassCastException at the assignment.
     */
    private static <T> T binding(Object screen) {
        return ReflectionHelpers.getField(screen, "binding");
    }

    @Test
    public void personalDetailsThenTestThenResults() {
        FollowMeActivity follow = Robolectric.buildActivity(FollowMeActivity.class).setup().get();
        ActivityFollowMeBinding followMe = binding(follow);
        followMe.test.performClick();
        Intent next = shadowOf(follow).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());

        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        ActivityPersonalBinding details = binding(personal);
        details.sex.performClick();
        // The sex picker is a PopupWindow, fetched as the latest one the application shadow
        // recorded.
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.cen).performClick();
        // Idling lets any posted update reach sexText before it is checked for "女".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", details.sexText.getText().toString());
        details.next.performClick();
        // next is reused: each captured intent builds the following screen, so extras set on one
        // step reach the next.
        next = shadowOf(personal).getNextStartedActivity();

        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        ActivityTestBinding testing = binding(test);
        testing.next.performClick();
        next = shadowOf(test).getNextStartedActivity();

        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, next).setup().get();
        ActivityTestResultBinding results = binding(result);
        // The results list must hold five rows.
        assertEquals(5, results.list.getAdapter().getCount());
        results.topbar.rightWord.performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
