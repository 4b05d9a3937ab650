/*
 * A GridView that takes the full height of all its rows, so a scrolling parent can host it.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部内容撑开高度的 GridView，放在 ScrollView 或列表项里用，自己不滚动。
 */
public class ExtraGridView extends GridView {

    public ExtraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold. Pairing it with
        // AT_MOST makes the grid measure every row and report their total as its height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
