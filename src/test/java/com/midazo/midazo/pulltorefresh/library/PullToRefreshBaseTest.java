/*
 * Checks that a pull-to-refresh list fires its pull-down callback once per refresh cycle. A
 * gesture that ends above where it started fires nothing, and a second drag while a refresh is
 * pending adds nothing. Only after onRefreshComplete does another drag fire again. The listener
 * adds 1 for a pull-down and 100 for a pull-up to one shared counter, so the total shows both
 * which direction fired and how often.
 */
package com.midazo.midazo.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midazo.midazo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

    @Test
    public void pullRefreshesOnceUntilRefreshCompletes() {
        Activity activity = Screens.activity();
        PullToRefreshListView view = new PullToRefreshListView(activity, null);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a"}));
        // A one-element array lets the anonymous listener change the count, which a captured local
        // variable cannot be reassigned to do.
        int[] pulls = {0};
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Weighting a pull-up by 100 keeps it apart from pull-downs in the single total;
                // one of each would read 101.
                pulls[0] += 100;
            }
        });
        // The view is shown before any touch is dispatched to it.
        Screens.show(view);

        // pulled down, then back up past where the finger went down: that is no pull
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // The finger goes from y=100 down to 300, then up to -300, ending 400 px above its start,
        // so the expected count stays 0.
        for (int y : new int[]{200, 300, 100, 0, -300}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, -300, 0));
        assertEquals(0, pulls[0]);

        Screens.drag(view, 50, 20, 50, 300);
        // This second drag happens while the first refresh is still pending, so the count must
        // stay at 1.
        Screens.drag(view, 50, 20, 50, 300);
        assertEquals(1, pulls[0]);

        // Ending the pending refresh is what lets the next drag fire the callback again, bringing
        // the count to 2.
        view.onRefreshComplete();
        Screens.drag(view, 50, 20, 50, 300);
        assertEquals(2, pulls[0]);
    }
}
