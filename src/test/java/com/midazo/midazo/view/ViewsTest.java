/*
 * Drives WheelView and XListView with real drags on a shown layout and checks which listener calls
 * result. The wheel gets five year items, and one drag is expected to report index 2 to its
 * changing listener. xListView builds a two-row list with loading more enabled and records each
 * refresh or loadMore call in calls, which each test reads after a single drag.
 */
package com.midazo.midazo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.midazo.midazo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void wheelReportsTheItemDraggedToTheMiddle() {
        Activity activity = Screens.activity();
        WheelView wheel = new WheelView(activity, null);
        wheel.setAdapter(new ArrayWheelAdapter<>(new String[]{"2015", "2016", "2017", "2018", "2019"}));
        int[] chosen = {-1};
        wheel.addChangingListener((w, oldValue, newValue) -> chosen[0] = newValue);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(wheel, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Screens.show(frame);

        // The test takes the wheel to show five rows across its measured height; a 500 px wheel,
        // for example, gives 100 px rows.
        float item = wheel.getHeight() / 5f;
        // The drag moves from 3*item up to item - 5, a distance of 2*item + 5: a little over two
        // rows, which should settle on index 2.
        Screens.drag(wheel, 50, 3 * item, 50, item - 5);

        assertEquals(2, chosen[0]);
    }

    /**
     * JUnit makes a new instance for each test method, so calls starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private XListView xListView() {
        Activity activity = Screens.activity();
        XListView list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        Screens.show(list);
        return list;
    }

    @Test
    public void xListViewRefreshesWhenPulledDown() {
        // A 280 px pull down starting near the top must trigger refresh and nothing else.
        Screens.drag(xListView(), 50, 20, 50, 300);
        assertEquals(Arrays.asList("refresh"), calls);
    }

    @Test
    public void xListViewLoadsMoreWhenPulledUpAtTheEnd() {
        // Two rows leave the list already at its end, so a 250 px pull up must trigger only
        // loadMore.
        Screens.drag(xListView(), 50, 300, 50, 50);
        assertEquals(Arrays.asList("loadMore"), calls);
    }
}
