package com.midazo.midazo.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
        int[] pulls = {0};
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls[0] += 100;
            }
        });
        Screens.show(view);

        Screens.drag(view, 50, 20, 50, 300);
        Screens.drag(view, 50, 20, 50, 300);
        assertEquals(1, pulls[0]);

        view.onRefreshComplete();
        Screens.drag(view, 50, 20, 50, 300);
        assertEquals(2, pulls[0]);
    }
}
