/*
 * Builds the ListView that the base constructor places between header and footer. It passes on the
 * wrapper's AttributeSet and adds an empty header row before returning the list.
 */
package com.midazo.midazo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView；布局里给它的列表属性（分隔线等）交给里面的 ListView。
 * 里面的列表第一行是刷新头的位置（不可点），所以点击回调里的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// The header is added with null data and isSelectable false, so the list does not treat
		// that row as selectable.
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}
}
