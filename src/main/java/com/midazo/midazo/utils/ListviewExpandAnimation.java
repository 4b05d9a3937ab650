/*
 * Animates a view's height between zero and its measured natural height to expand or collapse it,
 * rewriting its layout params on each frame. Setup measures the view and fixes the start and end
 * heights, and applyTransformation interpolates between them.
 */
package com.midazo.midazo.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListviewExpandAnimation extends Animation{
	private View mAnimationView = null;
	private ViewGroup.LayoutParams mViewLayoutParams = null;
	private int mStart = 0;
	private int mEnd = 0;

	public ListviewExpandAnimation(View v, int duration, boolean isExpand) {
		animationSettings(v, duration, isExpand);
	}

	public ListviewExpandAnimation(View v, boolean isExpand) {
		animationSettings(v, 500, isExpand);
	}

	private void animationSettings(View v, int duration, boolean isExpand) {
		setDuration(duration);
		v.setVisibility(View.VISIBLE);
		mAnimationView = v;
		// 重新测量视图的大小
		mAnimationView.measure(0, 0);
		mViewLayoutParams = v.getLayoutParams();
		mViewLayoutParams.height = mAnimationView.getMeasuredHeight();

		if (isExpand) {
			mEnd = mViewLayoutParams.height;
			mStart = 0;
		} else {
			mStart = mViewLayoutParams.height;
			mEnd = 0;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Log.i("interpolatedTime", interpolatedTime + "");
		if (interpolatedTime < 1.0f) {
			// Example: with a measured height of 200 and expanding, interpolatedTime 0.25 gives a
			// height of 50.
			mViewLayoutParams.height = mStart
					+ (int) ((mEnd - mStart) * interpolatedTime);
			mAnimationView.requestLayout();
		} else {
			mViewLayoutParams.height = mEnd;
			mAnimationView.requestLayout();
			// Only a collapse ends as GONE, so the view stops taking space after the last frame.
			if (mEnd == 0) {
				mAnimationView.setVisibility(View.GONE);
			}
		}
	}
}
