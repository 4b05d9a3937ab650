/*
 * Checks that tapping a swipe-menu button reports both the list row and the index of the menu
 * item. A three-row list gets two 100-wide menu items per row. A left swipe on the middle row
 * opens its menu, and a still tap near the right edge then lands on its last item.
 */
package com.midazo.midazo.wristStrap.leftDelete;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.midazo.midazo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    @Test
    public void menuClickReportsRowAndItem() {
        Activity activity = Screens.activity();
        SwipeMenuListView list = new SwipeMenuListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setMenuCreator(menu -> {
            for (String title : new String[]{"置顶", "删除"}) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setWidth(100);
                item.setTitle(title);
                menu.addMenuItem(item);
            }
        });
        int[] got = {-1, -1};
        list.setOnMenuItemClickListener((position, menu, index) -> {
            got[0] = position;
            got[1] = index;
        });
        Screens.show(list);

        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        int w = list.getWidth();
        // Dragging 240 px left from 20 px inside the right edge opens row 1's menu, more than the
        // 200 px its two items span.
        Screens.drag(list, w - 20, y, w - 260, y);
        // A drag that does not move acts as a tap. At w - 20 it falls on the last item, 删除, whose
        // index is 1.
        Screens.drag(list, w - 20, y, w - 20, y);

        assertArrayEquals(new int[]{1, 1}, got);
    }
}
