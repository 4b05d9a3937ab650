/*
 * A ListView that wraps the caller's adapter so each row becomes a SwipeRow: the content fills the
 * width and the menu built by the SwipeMenuCreator sits just past the right edge. Touch handling
 * records the row under ACTION_DOWN, starts a swipe once a drag is mainly horizontal, scrolls that
 * row by the finger's offset within the menu width, and on release snaps it fully open or closed.
 * mOpenRow tracks the single open row and is cleared when another row is touched or a menu item is
 * clicked.
 */
package com.midazo.midazo.wristStrap.leftDelete;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可左滑出菜单的 ListView：每行右边藏着 SwipeMenuCreator 建的菜单，左滑过半松手就停在打开处，
 * 点菜单项回调 (行号, 菜单, 菜单项下标) 并收起。同一时刻只开一行。
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	/**
	 * Scaled slop in pixels that a horizontal drag must exceed before the row starts to swipe.
	 */
	private final int mTouchSlop;
	private float mDownX, mDownY;
	/**
	 * The row's scroll offset at ACTION_DOWN, so dragging an already open row continues from where
	 * it stands.
	 */
	private int mStartScroll;
	private boolean mSwiping;
	private SwipeRow mTouchRow;
	private SwipeRow mOpenRow;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list holds the wrapper; every row it receives is therefore a SwipeRow, which
		// getView's cast relies on.
		super.setAdapter(new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mSwiping = false;
				// Off any row pointToPosition returns -1, so getChildAt gets an out-of-range index
				// and returns null; headers and footers are not SwipeRows, so in both cases no row
				// is tracked.
				View touched = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
				mTouchRow = touched instanceof SwipeRow ? (SwipeRow) touched : null;
				// 按到别的行就收起已打开的那行
				if (mOpenRow != null && mOpenRow != mTouchRow) {
					mOpenRow.scrollTo(0, 0);
					mOpenRow = null;
				}
				// The start offset is read after the open-row check, so a row just closed above
				// starts from 0.
				mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Returning true once a swipe starts steals the rest of the gesture from the row's
				// children.
				if (startSwipe(ev)) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (startSwipe(ev)) {
					int menuWidth = mTouchRow.menuView.getWidth();
					// Pulling left increases the scroll, e.g. menu width 200, closed row, finger
					// 80 px left gives 80; an open row (200) pulled 50 px right gives 150; the
					// result is clamped to 0..menuWidth.
					int x = mStartScroll + (int) (mDownX - ev.getX());
					mTouchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// Snaps on half the menu width, e.g. with a 200 px menu a release at 120 opens
					// fully and at 90 closes.
					if (mTouchRow.getScrollX() > mTouchRow.menuView.getWidth() / 2) {
						mTouchRow.scrollTo(mTouchRow.menuView.getWidth(), 0);
						mOpenRow = mTouchRow;
					} else {
						mTouchRow.scrollTo(0, 0);
						mOpenRow = null;
					}
					// Consuming the release stops the list from treating the end of a swipe as a
					// row click.
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 横向拖过 touchSlop 且比纵向多，就开始滑这一行；列表本身的按下、滚动状态随之取消。
	 */
	private boolean startSwipe(MotionEvent ev) {
		if (mSwiping) {
			return true;
		}
		// A row whose menu has no items, or items of width 0, measures a zero-width menu and never
		// swipes.
		if (mTouchRow == null || mTouchRow.menuView.getWidth() == 0) {
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
		// Requiring dx to beat dy leaves mostly vertical drags to the list's normal scrolling.
		if (dx > mTouchSlop && dx > dy) {
			mSwiping = true;
			// Stops parents from taking the gesture, then sends the list a cancel so its own press
			// and scroll tracking ends.
			getParent().requestDisallowInterceptTouchEvent(true);
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return mSwiping;
	}

	/**
	 * 一行：原来的内容占满宽度，菜单紧接在右边（屏幕外），左滑整行露出菜单。
	 */
	private class SwipeRow extends ViewGroup {
		/**
		 * Set on every getView, so the click callback reports the row's current adapter position
		 * even after recycling.
		 */
		int position;
		final LinearLayout menuView;

		SwipeRow(Context context, View content, final SwipeMenu menu) {
			super(context);
			addView(content);
			menuView = new LinearLayout(context);
			for (int i = 0; i < menu.mItems.size(); i++) {
				SwipeMenuItem item = menu.mItems.get(i);
				TextView title = new TextView(item.mContext);
				title.setGravity(Gravity.CENTER);
				title.setText(item.title);
				// A size of 0 or less leaves the TextView's default size.
				if (item.titleSize > 0) {
					title.setTextSize(item.titleSize);
				}
				title.setTextColor(item.titleColor);
				title.setBackground(item.background);
				final int index = i;
				title.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							// position and index are read when clicked, giving the row's latest
							// position and the item's order in the menu.
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
						// After the callback the row closes and no row counts as open.
						scrollTo(0, 0);
						mOpenRow = null;
					}
				});
				menuView.addView(title, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			View content = getChildAt(0);
			// Content is forced to the full list width; its height follows its own layout params.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			int height = content.getMeasuredHeight();
			// The menu is measured at its natural width, the sum of item widths, and exactly the
			// content's height.
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l, height = b - t;
			getChildAt(0).layout(0, 0, width, height);
			// The menu lies from width to width plus its measured width, visible only while the
			// row is scrolled left.
			menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
		}
	}

	/**
	 * 把调用方的适配器包一层，每行套进 SwipeRow；数据变化的通知仍由原适配器发出。
	 */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row;
			// A fresh SwipeMenu is created per new row, so each row owns its own item views and
			// click listeners.
			if (convertView == null) {
				SwipeMenu menu = new SwipeMenu();
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent), menu);
			} else {
				row = (SwipeRow) convertView;
				// A recycled row always comes back closed.
				row.scrollTo(0, 0);
				View old = row.getChildAt(0);
				// The old content is offered back as convertView; if the caller returns another
				// view it replaces child 0, keeping getChildAt(0) the content.
				View content = mAdapter.getView(position, old, parent);
				if (content != old) {
					row.removeViewAt(0);
					row.addView(content, 0);
				}
			}
			row.position = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// View types pass through unchanged, so rows are only recycled between positions of
			// the same caller type.
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}

	/**
	 * 菜单项点击回调：position 为行号，index 为菜单项下标。
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}
