/*
 * Returning true from onInterceptTouchEvent takes every touch gesture away from the children, so
 * the layout itself handles all events.
 */
package com.midazo.midazo.wristStrap.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 日志格子的根布局：拦下所有触摸，里面的图标 GridView 不抢点击，整格按外层列表的一项来点。
 */
public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This holds for every event, ACTION_DOWN included, so the children never receive a touch.
		return true;
	}
}
