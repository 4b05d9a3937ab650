/*
 * Extends a ListView with a pull-down header and a pull-up footer. The header's inner view starts
 * at height 0 and grows while the list is dragged down at the top; releasing beyond its full
 * height starts a refresh, and any shorter pull collapses it. The footer grows bottom padding when
 * the list is dragged up at the end, and releasing past half the header height, or tapping the
 * footer, starts loading more. Each start calls the listener, and the caller must then call
 * stopRefresh or stopLoadMore to clear the state.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部固定占第 0 行（不可点击），所以列表项的 position 比数据下标大 1；
 * 尾部在所有数据之后，点击或在底部上拉都会加载更多。
 */
public class XListView extends ListView {

	/** 拖动距离与头尾伸出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/** 头部全部露出时的高度，超过它松手就刷新 */
	private int mHeaderHeight;

	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/** 底部上拉超过它松手就加载 */
	private int mFooterPullHeight;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	private float mLastY = -1;
	/** 本次触摸拉动过头部或尾部 */
	private boolean mPulled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout header = new LinearLayout(context);
		mHeaderContent = inflater.inflate(R.layout.refresh_header, header, false);
		// The full header height is read from the inflated layout before the header is added
		// collapsed at height 0.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint = (TextView) mHeaderContent.findViewById(R.id.refresh_header_hint);
		mHeaderTime = (TextView) mHeaderContent.findViewById(R.id.refresh_header_time);
		mHeaderProgress = (ProgressBar) mHeaderContent.findViewById(R.id.refresh_header_progress);
		// The header is added as not selectable, so it takes position 0 and data rows start at
		// position 1.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterContent = inflater.inflate(R.layout.xlistview_footer, footer, false);
		footer.addView(mFooterContent);
		mFooterHint = (TextView) mFooterContent.findViewById(R.id.xlistview_footer_hint);
		mFooterProgress = (ProgressBar) mFooterContent.findViewById(R.id.xlistview_footer_progressbar);
		// The footer release threshold is half the full header height; a 120 px header needs more
		// than 60 px of footer pull.
		mFooterPullHeight = mHeaderHeight / 2;
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		mFooterContent.setVisibility(View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling pull refresh collapses the header at once, but a refresh already running
			// keeps its flag until stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears any loading flag so that the next pull or tap can start a load.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			showFooterNormal();
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText(R.string.pull_refresh);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterNormal();
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.pull_last_time) + time);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0, so an upward drag can shrink the header but never
		// push it below hidden.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void showFooterNormal() {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.pull_more);
		mFooterContent.setPadding(0, 0, 0, 0);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.pull_refreshing);
		// The header is held at full height during a refresh so the progress bar stays visible
		// until stopRefresh.
		setHeaderHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// This guard covers both the tap path and the release path, so only one load runs at a
		// time and none runs while loading is disabled.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterContent.setPadding(0, 0, 0, 0);
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.pull_load);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// mLastY is -1 after each release. If a move arrives without a preceding down, this seeds
		// the reference so the first deltaY is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mPulled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				int headerShown = mHeaderContent.getLayoutParams().height;
				// A pull applies only at the top of the list, and only while the header is already
				// showing (so an upward drag can shrink it) or the finger moves down.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (headerShown > 0 || deltaY > 0)) {
					// 顶部下拉：头部跟着伸出
					setHeaderHeight(headerShown + (int) (deltaY / OFFSET_RADIO));
					mHeaderHint.setText(mHeaderContent.getLayoutParams().height > mHeaderHeight
							? R.string.pull_release : R.string.pull_refresh);
					// The list stays pinned to the header row while the header grows.
					setSelection(0);
					mPulled = true;
					// Returning true without calling super keeps the list from scrolling during
					// the pull.
					return true;
				}
				int footerPulled = mFooterContent.getPaddingBottom();
				if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
						&& (footerPulled > 0 || deltaY < 0)) {
					// 底部上拉：尾部下方留白跟着变大
					footerPulled = Math.max(0, footerPulled - (int) (deltaY / OFFSET_RADIO));
					mFooterContent.setPadding(0, 0, 0, footerPulled);
					mFooterHint.setText(footerPulled > mFooterPullHeight ? R.string.pull_release_load : R.string.pull_more);
					mPulled = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (!mPullRefreshing && mHeaderContent.getLayoutParams().height > 0) {
					// A release past the full header height refreshes; a shorter pull just
					// collapses the header.
					if (mEnablePullRefresh && mHeaderContent.getLayoutParams().height > mHeaderHeight) {
						startRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				// The footer follows the same rule: a release past the threshold loads, and a
				// shorter pull resets the padding and hint.
				if (!mPullLoading && mFooterContent.getPaddingBottom() > 0) {
					if (mFooterContent.getPaddingBottom() > mFooterPullHeight) {
						startLoadMore();
					} else {
						showFooterNormal();
					}
				}
				if (mPulled) {
					// 拉动过就不算点击列表项
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
