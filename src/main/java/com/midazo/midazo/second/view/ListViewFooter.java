/*
 * Footer view for a paged list. An inner horizontal row holds a progress spinner and a status
 * text, and setState switches their visibility and text among ready, loading, no-more and empty.
 * Height is driven through the inner row's layout params: setVisiableHeight, hide and show change
 * that height, and getVisiableHeight reads it back. footerHeight is measured once during
 * construction.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.R;

public class ListViewFooter extends LinearLayout {
	private Context mContext;

	/**
	 * Stays -1 until setState runs. The one-argument constructor never calls setState, so getState
	 * returns -1 there, while the two-argument constructor starts in STATE_READY.
	 */
	private int mState = -1;

	/**
	 * Measured in initView before any status text is set, and never updated afterwards.
	 */
	private int footerHeight;
	//尾部布局
	private LinearLayout footerView;
	//进度圈
	private ProgressBar footerProgressBar;
	//底部文字
	private TextView footerTextView;


	public final static int
	//准备
	STATE_READY = 1,
	//加载中
	STATE_LOADING = 2,
	//没有下一页
	STATE_NO = 3,
			//没有任何数据
	STATE_EMPTY = 4;

	public ListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public ListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		setState(STATE_READY);
	}

	private void initView(Context context) {
		mContext = context;
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(ViewUtil.scaleValue(mContext, 100));

		footerTextView = new TextView(context);
		//居中显示
		footerTextView.setGravity(Gravity.CENTER_VERTICAL);
		//文字颜色
		footerTextView.setTextColor(Color.rgb(107, 107, 107));
		ViewUtil.setTextSize(footerTextView,30.0f);
		ViewUtil.setPadding(footerView, 0, 10, 0, 10);

		// The spinner starts GONE so a fresh footer shows text only, and only STATE_LOADING makes
		// it visible.
		footerProgressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		footerProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsWW.gravity = Gravity.CENTER;
		layoutParamsWW.width = ViewUtil.scaleValue(mContext,50);
		layoutParamsWW.height = ViewUtil.scaleValue(mContext,50);
		layoutParamsWW.rightMargin = ViewUtil.scaleValue(mContext,10);
		footerView.addView(footerProgressBar, layoutParamsWW);
		// The text gets new params so it does not inherit the spinner's fixed 50 size and right
		// margin.
		layoutParamsWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerView.addView(footerTextView, layoutParamsWW);
		// The inner row fills the width and wraps its height. Its layout params are the ones the
		// height methods read and write, so their initial height is WRAP_CONTENT, which is -2.
		LinearLayout.LayoutParams layoutParamsFW = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(footerView, layoutParamsFW);
		ViewUtil.measureView(this);
		footerHeight = getMeasuredHeight();
	}


	/**
	 * Any value other than the four constants changes no views but is still stored in mState.
	 * STATE_EMPTY hides the row and both children yet still sets the no-data text.
	 */
	public void setState(int state) {
		if (state == STATE_READY) {
			footerView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText(R.string.pull_more);
		} else if (state == STATE_LOADING) {
			footerView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTextView.setText(R.string.pull_load);
		} else if (state == STATE_NO) {
			footerView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText(R.string.pul_no);
		} else if (state == STATE_EMPTY) {
			footerView.setVisibility(View.GONE);
			footerTextView.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText(R.string.pull_no_data);
		}
		mState = state;
	}

	/**
	 * Returns the height param, not a measured size: -2 (WRAP_CONTENT) at first or after show(),
	 * and 0 after hide().
	 */
	public int getVisiableHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		return lp.height;
	}

	/**
	 * Sets zero height and GONE together, and show() restores both.
	 */
	public void hide(){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = 0;
		footerView.setLayoutParams(lp);
		footerView.setVisibility(View.GONE);
	}

	public void show(){
		footerView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		footerView.setLayoutParams(lp);
	}

	public void setTextColor(int color){
		footerTextView.setTextColor(color);
	}

	public void setTextSize(int size){
		footerTextView.setTextSize(size);
	}

	/**
	 * Colors only the inner row, not this outer layout.
	 */
	@Override
	public void setBackgroundColor(int color){
		footerView.setBackgroundColor(color);
	}

	public ProgressBar getFooterProgressBar(){
		return footerProgressBar;
	}

	public void setFooterProgressBarDrawable(Drawable drawable){
		footerProgressBar.setIndeterminateDrawable(drawable);
	}
	/**
	 * Negative heights are clamped, so -15 becomes 0. Passing WRAP_CONTENT (-2) here also gives 0,
	 * and only show() restores wrapping.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = height;
		footerView.setLayoutParams(lp);
	}

	public int getState(){
		return mState;
	}

	public int getFooterHeight() {
		return footerHeight;
	}
}
