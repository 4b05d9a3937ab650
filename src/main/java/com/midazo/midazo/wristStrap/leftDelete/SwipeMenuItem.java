/*
 * Plain holder of one menu item's look, read field by field when SwipeRow builds a TextView for
 * it.
 */
package com.midazo.midazo.wristStrap.leftDelete;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度（像素）、文字、字号（sp）和文字颜色。
 */
public class SwipeMenuItem {

	/**
	 * The TextView for this item is built with this context.
	 */
	final Context mContext;
	Drawable background;
	/**
	 * Used as the item's LinearLayout width in pixels, so an item left at 0 takes no width.
	 */
	int width;
	String title;
	/**
	 * Left at 0, the TextView keeps its default text size; any positive value is applied in sp.
	 */
	int titleSize;
	int titleColor;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
