/*
 * Wraps the single scrollable child declared in XML with a header above it and a footer below it,
 * and drives pull-to-refresh and pull-to-load. onInterceptTouchEvent watches each gesture and
 * takes it over once startPull sees a drag past the touch slop while the child is already at its
 * top or bottom. onTouchEvent then resizes the header or footer to half the drag distance. On
 * release it either starts refreshing or loading and calls the listener, or it collapses back. The
 * refreshing and loading flags stay set until the owner calls onHeaderRefreshFinish or
 * onFooterLoadFinish, and no new pull starts until then.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.R;

/**
 * 下拉刷新、上拉加载的容器：包住布局里写的一个可滚动的子控件（列表、ScrollView 等），
 * 上面加头部，下面加 ListViewFooter。子控件滚到顶再下拉、滚到底再上拉时才拉得动。
 */
public class PullToRefreshView extends LinearLayout {

    /** 拖动距离与头尾伸出高度之比 */
    private static final float OFFSET_RADIO = 2f;

    private View header;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * The header's height from its layout XML. It is both the drag threshold for refreshing and
     * the height the header keeps while refreshing, so the layout must give a fixed pixel height.
     */
    private int headerHeight;
    private ListViewFooter footer;
    private View content;

    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * While either flag is set, startPull refuses new pulls and the child scrolls normally.
     */
    private boolean refreshing, loading;

    private final int touchSlop;
    /**
     * Screen y of the last ACTION_DOWN. Every drag distance dy is measured from here.
     */
    private float downY;
    /** 1 下拉头部，-1 上拉尾部，0 没在拉 */
    private int pulling;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
        headerHint = (TextView) header.findViewById(R.id.refresh_header_hint);
        headerProgress = (ProgressBar) header.findViewById(R.id.refresh_header_progress);
        headerHeight = header.getLayoutParams().height;
        footer = new ListViewFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assumes exactly one child was declared in XML. The header and footer are added after
        // this point, so child 0 is still that child.
        content = getChildAt(0);
        // 子控件占去头尾之外的全部高度
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // A zero height with weight 1 gives the child all the height left over by the header and
        // footer.
        lp.height = 0;
        lp.weight = 1;
        // The header goes in first at zero height, so it stays invisible until a pull grows it.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.hide();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Must be called when refresh work ends. Until then, refreshing stays true and blocks every
     * new pull.
     */
    public void onHeaderRefreshFinish() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        headerHint.setText(R.string.pull_refresh);
        setHeaderHeight(0);
    }

    /**
     * Must be called when loading ends, which clears the loading lock and hides the footer again.
     */
    public void onFooterLoadFinish() {
        loading = false;
        footer.setState(ListViewFooter.STATE_READY);
        footer.hide();
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // Clamped at zero, because dragging back above the start point gives a negative dy.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getRawY() - downY);
        }
        return false;
    }

    /**
     * 子控件已到顶（或到底）且拖过了 touchSlop 才开始拉。
     */
    private boolean startPull(float dy) {
        // Once a direction is chosen it stays for the rest of the gesture. While refreshing or
        // loading, nothing starts and false is returned.
        if (pulling != 0 || refreshing || loading) {
            return pulling != 0;
        }
        // canScrollVertically(-1) is false when the child is at its top. For example, with a slop
        // of 16 and the child at its top, a 20 px downward drag starts a header pull.
        if (dy > touchSlop && pullRefreshEnable && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && loadMoreEnable && !content.canScrollVertically(1)) {
            pulling = -1;
            footer.show();
            footer.setState(ListViewFooter.STATE_READY);
            // The footer is shown at zero height so it grows from nothing as the finger moves up.
            footer.setVisiableHeight(0);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy is computed before the switch. It is stale for ACTION_DOWN, but that case does not
        // use it.
        float dy = ev.getRawY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulling = 0;
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Repeats the start check for gestures that reach here without having been
                // intercepted.
                startPull(dy);
                if (pulling == 1) {
                    // The header grows at half the drag. For example, a 300 px drag gives a 150 px
                    // header, and with a headerHeight of 120 the hint switches to release.
                    setHeaderHeight((int) (dy / OFFSET_RADIO));
                    headerHint.setText(dy / OFFSET_RADIO > headerHeight ? R.string.pull_release : R.string.pull_refresh);
                } else if (pulling == -1) {
                    footer.setVisiableHeight((int) (-dy / OFFSET_RADIO));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 1) {
                    // Refresh needs a drag of more than twice headerHeight. With a 120 px header,
                    // that means over 240 px.
                    if (dy / OFFSET_RADIO > headerHeight) {
                        refreshing = true;
                        // The header is held at its full height while refreshing, until
                        // onHeaderRefreshFinish collapses it.
                        setHeaderHeight(headerHeight);
                        headerProgress.setVisibility(VISIBLE);
                        headerHint.setText(R.string.pull_refreshing);
                        if (onHeaderRefreshListener != null) {
                            onHeaderRefreshListener.onHeaderRefresh(this);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pulling == -1) {
                    // Same rule as the header: the upward drag at half scale must exceed the
                    // footer's reported height.
                    if (-dy / OFFSET_RADIO > footer.getFooterHeight()) {
                        loading = true;
                        footer.setVisiableHeight(footer.getFooterHeight());
                        footer.setState(ListViewFooter.STATE_LOADING);
                        if (onFooterLoadListener != null) {
                            onFooterLoadListener.onFooterLoad(this);
                        }
                    } else {
                        footer.hide();
                    }
                }
                // Reset so the next gesture picks its direction again.
                pulling = 0;
                return true;
        }
        return false;
    }

    /**
     * 下拉刷新回调
     */
    public interface OnHeaderRefreshListener {
        /**
         * Receives this PullToRefreshView.
         */
        void onHeaderRefresh(View view);
    }

    /**
     * 上拉加载回调
     */
    public interface OnFooterLoadListener {
        /**
         * Receives this PullToRefreshView.
         */
        void onFooterLoad(View view);
    }
}
