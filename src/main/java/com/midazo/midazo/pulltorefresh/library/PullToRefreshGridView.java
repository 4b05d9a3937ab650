/*
 * Builds the GridView that the base constructor places between header and footer. It is passed the
 * wrapper's own AttributeSet.
 */
package com.midazo.midazo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的 GridView；布局里给它的网格属性（列数、间距等）交给里面的 GridView。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// Every instance gets the same id, so two of these in one layout share android.R.id.list.
		gridView.setId(android.R.id.list);
		return gridView;
	}
}
