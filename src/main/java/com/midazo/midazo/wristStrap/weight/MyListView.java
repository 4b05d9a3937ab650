/*
 * Adds no behavior. It only passes the XML constructor on to ExtraListView, so layouts can refer
 * to this class name.
 */
package com.midazo.midazo.wristStrap.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.midazo.midazo.second.view.ExtraListView;

/**
 * 按全部内容撑开高度的 ListView，与 ExtraListView 同为一物。
 */
public class MyListView extends ExtraListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
