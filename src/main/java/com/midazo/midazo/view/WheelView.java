/*
 * Draws a vertical wheel of adapter items, with the current item centered between two lines and
 * its neighbours above and below, all offset by the unfinished drag. Drags build up
 * scrollingOffset, and each whole row of drag steps currentItem; on release the wheel snaps to the
 * nearest item. changeItem is the one place that wraps or clamps the index and fires change
 * listeners, so drags, setCurrentItem and setAdapter all notify the same way.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动选条目，松手后停在最近的一条。
 * 当前条目每变一次都通知 OnWheelChangedListener（拖动或 setCurrentItem），
 * 拖动开始和结束通知 OnWheelScrollListener。
 */
public class WheelView extends View {

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	private final TextPaint itemsPaint;
	private final TextPaint valuePaint;
	private final Paint linePaint;
	/**
	 * The row height is 2.2 times the 18 sp text size, and all scroll offsets are measured against
	 * it.
	 */
	private final int itemHeight;

	/** 手指拖动后尚未换成整条目的偏移，向下为正 */
	private int scrollingOffset;
	private float lastY;
	private boolean isScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(textSize);
		itemsPaint.setColor(Color.GRAY);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(itemsPaint);
		valuePaint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
		itemHeight = (int) (textSize * 2.2f);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// Re-applies the current index so that it is clamped or wrapped into the new adapter's
		// range. An empty adapter keeps the old index.
		if (adapter != null && adapter.getItemsCount() > 0) {
			changeItem(currentItem);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 循环时越过最后一条回到第一条。
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Any pending drag offset is dropped so the new item lands exactly on center.
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * 换到 index（循环时取模，否则限在首尾之间），变了才通知。
	 */
	private void changeItem(int index) {
		int count = adapter.getItemsCount();
		if (isCyclic) {
			// The double modulo keeps negative indexes in range: index -1 with 10 items gives ((-1
			// % 10) + 10) % 10 = 9.
			index = ((index % count) + count) % count;
		} else {
			// Clamps to 0..count-1, so index 12 with 10 items becomes 9.
			index = Math.max(0, Math.min(count - 1, index));
		}
		// Listeners hear only real changes; clamping onto the same index fires nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				if (getParent() != null) {
					// Keeps parent views from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isScrolling) {
					isScrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				scrollingOffset += (int) (event.getY() - lastY);
				lastY = event.getY();
				// 向下拖出整条目高度，前面的条目转到中间
				int steps = scrollingOffset / itemHeight;
				if (steps != 0) {
					changeItem(currentItem - steps);
					scrollingOffset -= steps * itemHeight;
				}
				if (!isCyclic) {
					// Without wrapping, a drag past the first or last item is cancelled, so the
					// end items never move off center.
					if (currentItem == 0 && scrollingOffset > 0
							|| currentItem == adapter.getItemsCount() - 1 && scrollingOffset < 0) {
						scrollingOffset = 0;
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 超过半条就停到下一条
				if (Math.abs(scrollingOffset) > itemHeight / 2) {
					changeItem(currentItem + (scrollingOffset > 0 ? -1 : 1));
				}
				scrollingOffset = 0;
				if (isScrolling) {
					isScrolling = false;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(this);
					}
				}
				invalidate();
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width allows one text size per character of the longest item, with at least 4
		// characters. For example, 54 px text and 6 characters give 324 px plus padding.
		int width = (int) (Math.max(maxLength, 4) * valuePaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 选中区上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// One row beyond the visible half is drawn on each side, 3 rows for 5 visible, so that
		// items sliding in during a drag are already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			TextPaint paint = i == 0 ? valuePaint : itemsPaint;
			// Row i is drawn i row heights from center, shifted by the drag offset; the
			// ascent/descent term centers the text on that point.
			float y = centerY + i * itemHeight + scrollingOffset
					- (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), centerX, y, paint);
		}
	}
}
