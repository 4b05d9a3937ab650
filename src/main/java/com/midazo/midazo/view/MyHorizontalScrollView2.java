/*
 * A horizontal scroll container that, on finger up, reports through CallBackForLR whether the
 * content rests at the right end, the left end or between. At either end it also snaps fully to
 * that end, and fling is disabled.
 */
package com.midazo.midazo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.midazo.midazo.utils.CallBackForLR;
import com.midazo.midazo.utils.ScreenUtils;

public class MyHorizontalScrollView2 extends HorizontalScrollView {

    private Context context;
    private CallBackForLR callback;

    public CallBackForLR getCallback() {
        return callback;
    }

    public void setCallback(CallBackForLR callback) {
        this.callback = callback;
    }

    public MyHorizontalScrollView2(Context context) {
        super(context);
        this.context = context;
    }

    public MyHorizontalScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyHorizontalScrollView2(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 重写onTouch方法
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollOffset = computeHorizontalScrollOffset();
                // The largest offset assuming the view is screen-wide; within 10 pixels counts as
                // an end. With range 2000 on a 1080-pixel screen, offsets from 910 report right,
                // 11 to 909 middle, and 10 or less left. The callback must be set before the first
                // finger up.
                int rightRange = computeHorizontalScrollRange() - ScreenUtils.getScreenWidth(context);
                if (scrollOffset >= rightRange - 10) {//右边
                    callback.right();
                    // HorizontalScrollView.scrollTo clamps this to the furthest reachable offset.
                    scrollTo(computeHorizontalScrollRange(), 0);
                } else if (scrollOffset > 10) {
                    callback.middle();
                } else {//左边
                    callback.left();
                    scrollTo(0, 0);
                }
                break;
        }
        return true;
    }

    /**
     * 这里重写fling，是为了让惯性变为0
     */
    @Override
    public void fling(int velocity) {
    }
}
