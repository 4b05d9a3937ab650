/*
 * Phone-number checking and a helper that gives a GridView an explicit height covering all its
 * rows.
 */
package com.midazo.midazo.wristStrap.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.midazo.midazo.utils.MyUtil;

/**
 * 手环部分的工具
 */
public class Util {

    /**
     * 手机号格式
     */
    public static boolean isMobileNO(String mobile) {
        // Delegates to the strict check in MyUtil.
        return MyUtil.checkPhoneNumStrict(mobile);
    }

    /**
     * GridView 放在 ListView/ScrollView 中时，按全部行设置高度
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // getNumColumns can return -1 before layout with auto-fit columns, so at least 1 column is
        // assumed.
        int columns = Math.max(1, gridView.getNumColumns());
        // Ceiling division, e.g. 7 items in 3 columns give 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int totalHeight = 0;
        // Measures only the first item of each row, in unspecified mode, assuming items in a row
        // share its height.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Adds one vertical gap between each pair of rows, e.g. 3 rows add 2 gaps; an empty
        // adapter gives height 0.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(0, rows - 1);
        gridView.setLayoutParams(params);
    }
}
