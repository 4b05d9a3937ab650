/*
 * A vertical LinearLayout holds, in order, a header LoadingLayout, the subclass's refreshable view
 * and a footer LoadingLayout. The two loading areas start at zero height and grow while a drag is
 * under way. startDrag decides whether a pull may begin, and it is shared by interception and
 * touch handling. onTouchEvent turns the drag distance into the active area's height and a State.
 * Entering REFRESHING calls one listener; the state then stays there, refusing new drags, until
 * the caller invokes onRefreshComplete(), which returns everything to RESET.
 */
package com.midazo.midazo.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.midazo.midazo.R;
import com.midazo.midazo.pulltorefresh.library.internal.LoadingLayout;

/**
 * 下拉刷新、上拉加载的外壳：上面是头部提示区，中间是可刷新的控件，下面是底部提示区。
 * 控件到顶再下拉（或到底再上拉）拉过提示区高度松手即开始刷新，回调监听器，
 * 直到 onRefreshComplete() 收起；刷新中不再响应拉动。
 * 布局里可用 refreshMode 属性指定方向，默认只能下拉。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拖动距离与提示区露出高度之比 */
	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	/**
	 * The allowed directions come from the refreshMode attribute or setMode; each drag picks
	 * mCurrentMode from them.
	 */
	private Mode mMode;
	private State mState = State.RESET;
	/** 当前这次拉动或刷新的方向 */
	private Mode mCurrentMode;

	/**
	 * When both listeners are set, only mOnRefreshListener is called; OnRefreshListener2 is used
	 * only if the first one is null.
	 */
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	/**
	 * This is the system's minimum finger movement before a move counts as a drag.
	 */
	private final int mTouchSlop;
	/**
	 * mDownY is the raw screen Y of the last ACTION_DOWN, recorded by both interception and
	 * onTouchEvent.
	 */
	private float mDownY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// The attribute integer is used as an enum ordinal: 0 gives PULL_FROM_START, 1 gives
		// PULL_FROM_END and 2 gives BOTH. A value outside 0..2 throws
		// ArrayIndexOutOfBoundsException.
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_refreshMode, 0)];
		a.recycle();

		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Both loading areas start at height 0 and so are hidden. The middle view has height 0
		// with weight 1, so it takes all the leftover space, which shrinks as a loading area
		// grows.
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * 子类建出中间可刷新的控件。
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 头部提示区，可改提示文字和上次更新时间。
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		// Only the header is returned, so labels set through this proxy never reach the footer.
		return mHeaderLayout;
	}

	public void setMode(Mode mode) {
		// A change applies from the next drag; a drag already under way keeps its direction,
		// because startDrag returns early.
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/**
	 * 刷新结束，收起提示区。
	 */
	public void onRefreshComplete() {
		// Calls made before a refresh, or repeated calls, do nothing because of this check.
		if (mState == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	private LoadingLayout currentLayout() {
		// mCurrentMode is null before the first drag, and null selects the footer.
		return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
	}

	private void setState(State state) {
		mState = state;
		LoadingLayout layout = currentLayout();
		switch (state) {
			case RESET:
				// RESET collapses and resets both areas, not only the current one, so whatever
				// either direction left behind is cleared.
				mHeaderLayout.setHeight(0);
				mFooterLayout.setHeight(0);
				mHeaderLayout.reset();
				mFooterLayout.reset();
				break;
			case PULL_TO_REFRESH:
				// PULL_TO_REFRESH and RELEASE_TO_REFRESH only change text; onTouchEvent has
				// already set the height before calling setState.
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				// While refreshing, the area is held at exactly its content height whatever the
				// drag length was; for example, a 300px pull settles to a content size of 100.
				layout.setHeight(layout.getContentSize());
				layout.refreshing();
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				} else if (mOnRefreshListener2 != null) {
					if (mCurrentMode == Mode.PULL_FROM_START) {
						mOnRefreshListener2.onPullDownToRefresh(this);
					} else {
						mOnRefreshListener2.onPullUpToRefresh(this);
					}
				}
				break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on a move takes the rest of the gesture away from the child. DOWN is
		// recorded but returns false, so the child still receives taps and ordinary scrolls.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getRawY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				return startDrag(ev.getRawY() - mDownY);
		}
		return false;
	}

	/**
	 * 控件已到这一端且拖过 touchSlop，且模式允许这个方向，才开始拉。
	 */
	private boolean startDrag(float dy) {
		// Once a drag has started, its direction is kept. While refreshing, no drag starts and
		// false is returned, so the child keeps scrolling.
		if (mIsBeingDragged || mState == State.REFRESHING) {
			return mIsBeingDragged;
		}
		boolean fromStart = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
		boolean fromEnd = mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
		// dy > 0 means the finger moved down. The pull starts only if the view cannot scroll
		// further up; for example, with a slop of 16, dy 20 at the top starts it and dy 10 does
		// not.
		if (dy > mTouchSlop && fromStart && !mRefreshableView.canScrollVertically(-1)) {
			mCurrentMode = Mode.PULL_FROM_START;
			mIsBeingDragged = true;
		} else if (dy < -mTouchSlop && fromEnd && !mRefreshableView.canScrollVertically(1)) {
			mCurrentMode = Mode.PULL_FROM_END;
			mIsBeingDragged = true;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getRawY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (startDrag(ev.getRawY() - mDownY)) {
					// The distance is clamped at 0 and divided by FRICTION; for example, 240px
					// below mDownY gives a 120px header. Moving back past the start gives 0, not a
					// negative height.
					int pulled = (int) (Math.max(0f, mCurrentMode == Mode.PULL_FROM_START ? ev.getRawY() - mDownY : mDownY - ev.getRawY()) / FRICTION);
					LoadingLayout layout = currentLayout();
					layout.setHeight(pulled);
					// setState runs on every move. For example, with a content size of 100, a pull
					// of 120 gives RELEASE_TO_REFRESH and a pull of 80 gives PULL_TO_REFRESH.
					setState(pulled > layout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// CANCEL is handled like UP: if the last state was RELEASE_TO_REFRESH a
					// refresh starts, otherwise both areas collapse.
					setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
				}
				return true;
		}
		return false;
	}

	/**
	 * 可拉动的方向；拉动中表示这次的方向。
	 */
	public enum Mode {
		/**
		 * The constructor maps the refreshMode integer by ordinal, so reordering these constants
		 * changes what existing layouts mean.
		 */
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/**
	 * 刷新状态
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 分别回调下拉刷新和上拉加载。
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}
}
