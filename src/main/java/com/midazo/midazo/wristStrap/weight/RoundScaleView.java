/*
 * Passes the XML constructor on to view.RoundScaleView unchanged and adds nothing, so layouts in
 * this package can use this name.
 */
package com.midazo.midazo.wristStrap.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆环进度，与 view.RoundScaleView 同为一物。
 */
public class RoundScaleView extends com.midazo.midazo.view.RoundScaleView {

	public RoundScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
