/*
 * Holds the items of one row's swipe menu in the order they were added, which is the left-to-right
 * order in which SwipeRow lays them out.
 */
package com.midazo.midazo.wristStrap.leftDelete;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入的顺序从左到右排菜单项。
 */
public class SwipeMenu {

	final List<SwipeMenuItem> mItems = new ArrayList<>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}
}
