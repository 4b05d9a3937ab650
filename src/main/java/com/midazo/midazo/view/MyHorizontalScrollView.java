/*
 * A horizontal scroll container that reports how far its content has scrolled since the finger
 * went down, through CallBackForGear.onScrollOffset. The flag passed along is true only on finger
 * up. Offsets measure scroll position, not finger travel, and fling is disabled so scrolling stops
 * when the finger lifts.
 */
package com.midazo.midazo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.midazo.midazo.utils.CallBackForGear;

public class MyHorizontalScrollView extends HorizontalScrollView {
    // 手指按下时的滚动偏移量
    private int downOffset;
    // 本次滑动的偏移量
    private int xOffset;
    // 判断是否向左
    private boolean isLeft = false;
    private CallBackForGear callback;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 判断是否向左
     *
     * @return
     */
    public boolean isToLeft() {
        return isLeft;
    }

    /**
     * 设置是否向左
     *
     * @param isToLeft
     */
    public void setToLeft(boolean isToLeft) {
        this.isLeft = isToLeft;
    }
    /**
     * @return 把方法暴露给外界
     */
    public CallBackForGear getCallback() {
        return callback;
    }

    /**
     * @param callback 作用是暴露两个数据给外界：第一，本次滑动的偏移量;
     *                 第二，手指抬起的状态
     */
    public void setCallback(CallBackForGear callback) {
        this.callback = callback;
    }
    /**
     * 获得本次滑动的偏移量
     *
     * @return 本次滑动的偏移量
     */
    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }
    /**
     * 重写onTouch方法
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass scrolls first, so the offsets read below already include this event.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            // 手指按下时
            case MotionEvent.ACTION_DOWN:
                // Start point for the gesture; a MOVE or UP without a preceding DOWN measures from
                // the previous gesture's start.
                downOffset = computeHorizontalScrollOffset();
                break;
            // 手指移动时
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                int xNow = computeHorizontalScrollOffset();
                xOffset = xNow - downOffset;
                if (callback != null)
                    callback.onScrollOffset(xOffset, false);
                break;
            // 手指抬起时(滑动结束时)
            case MotionEvent.ACTION_UP:
                int xNow2 = computeHorizontalScrollOffset();
                xOffset = xNow2 - downOffset;
                if (callback != null)
                    callback.onScrollOffset(xOffset, true);
                break;
            default:
                break;
        }
        // Returns true for every event, whatever the superclass returned, so this view receives
        // the rest of the gesture.
        return true;
    }

    /**
     * 这里重写fling，是为了让惯性变为0
     */
    @Override
    public void fling(int velocity) {
    }
}
