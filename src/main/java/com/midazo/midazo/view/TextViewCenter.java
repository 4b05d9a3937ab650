/*
 * Centers the left compound drawable and the text together as one block. Gravity first lines
 * everything up on the left, and onDraw then shifts the canvas right by half the leftover width.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标和文字作为一个整体水平居中的 TextView（按钮上图标贴着文字）。
 */
public class TextViewCenter extends TextView {

	public TextViewCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 从左边排起，再在 onDraw 里整体平移到中间
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float bodyWidth = getPaint().measureText(getText().toString());
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
		}
		float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
		canvas.save();
		// Example: with 300 px of content width, a 40 px icon, 8 px drawable padding and 100 px of
		// text, space is 152 and the shift is 76. Content wider than the view is not shifted.
		canvas.translate(Math.max(0, space / 2), 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
