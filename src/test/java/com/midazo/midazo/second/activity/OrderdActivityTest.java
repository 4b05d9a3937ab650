/*
 * Walks OrderdActivity's three tabs in one test: booked, finished and the week's timetable. After
 * each tap it idles the main looper so fragment changes settle. It then checks which fragment is
 * visible, the tab text colours, that a finished class opens MarkingAc and that a booked
 * quarter-hour is marked red. Last, it recreates the activity and checks that only one fragment is
 * visible. The fragments are read from the private fields fragment1 to fragment3.
 */
package com.midazo.midazo.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityOrderdBinding;
import com.midazo.midazo.second.view.OrderdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My classes in three tabs: booked, finished (each can be rated), and the week's timetable. */
@RunWith(RobolectricTestRunner.class)
public class OrderdActivityTest {

    @Test
    public void tabsShowBookedFinishedAndTimetable() {
        ActivityController<OrderdActivity> controller = Robolectric.buildActivity(OrderdActivity.class).setup();
        OrderdActivity ac = controller.get();
        ActivityOrderdBinding binding = ReflectionHelpers.getField(ac, "binding");
        // Idling runs the posted main-thread work, including fragment transactions that commit
        // asynchronously, before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment booked = ReflectionHelpers.getField(ac, "fragment1");
        assertTrue(booked.isVisible());

        binding.button2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment finished = ReflectionHelpers.getField(ac, "fragment2");
        assertTrue(finished.isVisible());
        assertFalse(booked.isVisible());
        // The selected tab's text turns white while the other tab's text is red.
        assertEquals(ac.getResources().getColor(R.color.white), binding.text2.getCurrentTextColor());
        assertEquals(ac.getResources().getColor(R.color.red), binding.text1.getCurrentTextColor());
        android.widget.ListView rows = finished.getView().findViewById(R.id.list);
        // The first finished row's judge button starts MarkingAc so the class can be rated.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.model_judge).performClick();
        Intent rate = shadowOf(ac).getNextStartedActivity();
        assertEquals(MarkingAc.class.getName(), rate.getComponent().getClassName());

        binding.button3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment timetable = ReflectionHelpers.getField(ac, "fragment3");
        android.widget.ListView monday = timetable.getView().findViewById(R.id.list_day1);
        // 12:16 fills the quarters from 12:15: slot (12 - 7) * 4 + 1 = 21
        View slot = monday.getAdapter().getView(21, null, monday).findViewById(R.id.item);
        // The slot's background is a ColorDrawable, and red marks the booked time.
        assertEquals(ac.getResources().getColor(R.color.red), ((ColorDrawable) slot.getBackground()).getColor());
        slot.performClick();
        // Tapping the marked slot toasts the start time of the booking, not the start of the
        // quarter-hour.
        assertEquals("12:16", ShadowToast.getTextOfLatestToast());

        // 转屏重建后只显示一页
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Visible fragments are counted in the rebuilt activity's manager; restored and newly
        // added fragments showing together would make this more than 1.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }
}
