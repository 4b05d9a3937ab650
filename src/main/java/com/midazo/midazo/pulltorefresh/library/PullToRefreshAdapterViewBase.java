/*
 * Base for pull-to-refresh wrappers whose middle view is an AbsListView. The adapter and
 * item-click listener go straight to the view returned by getRefreshableView(). The parent
 * constructor builds that view, so both setters work as soon as construction ends.
 */
package com.midazo.midazo.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 中间是列表类控件的下拉刷新外壳：适配器和点击监听直接交给里面的列表。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
