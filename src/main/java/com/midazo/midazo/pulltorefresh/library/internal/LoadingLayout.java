/*
 * Inflates a shared layout into itself, looks up its text, image and progress children, and picks
 * three labels by the fromStart flag. PullToRefreshBase resizes this frame with setHeight, while
 * the inner content keeps its declared height, which getContentSize reports as the release
 * threshold. The state methods swap the main text; refreshing and reset also toggle between image
 * and progress. The label setters only store text, which appears at the next state call.
 */
package com.midazo.midazo.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.pulltorefresh.library.ILoadingLayout;

/**
 * 下拉刷新控件头部（或底部）的提示区：图标、提示文字、上次更新时间和进度圈。
 * 露出的高度由 PullToRefreshBase 按拉动距离设置。
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final View mContent;
	private final TextView mHeaderText;
	private final TextView mSubHeaderText;
	private final ImageView mHeaderImage;
	private final ProgressBar mHeaderProgress;

	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	/**
	 * @param fromStart true 为头部（下拉），false 为底部（上拉），两者提示文字不同
	 */
	public LoadingLayout(Context context, boolean fromStart) {
		super(context);
		// Passing this as root attaches the inflated views directly to this frame.
		LayoutInflater.from(context).inflate(R.layout.ptr_loading_layout, this);
		mContent = findViewById(R.id.ptr_content);
		mHeaderText = (TextView) findViewById(R.id.ptr_text);
		mSubHeaderText = (TextView) findViewById(R.id.ptr_sub_text);
		mHeaderImage = (ImageView) findViewById(R.id.ptr_image);
		mHeaderProgress = (ProgressBar) findViewById(R.id.ptr_progress);
		// 底部的内容贴着上边，头部的贴着下边，这样露出一部分时看到的是靠近列表的一侧
		((LayoutParams) mContent.getLayoutParams()).gravity = fromStart
				? android.view.Gravity.BOTTOM : android.view.Gravity.TOP;
		mPullLabel = context.getString(fromStart ? R.string.pull_refresh : R.string.pull_more);
		mRefreshingLabel = context.getString(fromStart ? R.string.pull_refreshing : R.string.pull_load);
		mReleaseLabel = context.getString(fromStart ? R.string.pull_release : R.string.pull_release_load);
		// Starts showing the pull label with the image visible and the progress hidden.
		reset();
	}

	/**
	 * 提示区全部露出时的高度，拉过它松手就刷新。
	 */
	public int getContentSize() {
		// This reads the declared layout height of the content rather than a measured size, so it
		// is available before any layout pass.
		return mContent.getLayoutParams().height;
	}

	public void setHeight(int height) {
		// The view must already be added to a parent, because getLayoutParams() is null before
		// that; the base constructor adds it before any call.
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Negative heights are clamped; for example, -20 becomes 0.
		lp.height = Math.max(0, height);
		setLayoutParams(lp);
	}

	public void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
	}

	public void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
	}

	public void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		// Refreshing swaps the image for the progress circle; reset() swaps them back.
		mHeaderImage.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	public void reset() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// The displayed text does not change until pullToRefresh, reset or the matching state call
		// runs.
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mHeaderText.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mHeaderImage.setImageDrawable(drawable);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubHeaderText.setText(label);
		// A null or empty label hides the second line; for example, "" gives GONE.
		mSubHeaderText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
