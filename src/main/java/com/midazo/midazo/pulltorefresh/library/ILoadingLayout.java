/*
 * Declares setters for the labels shown while pulling, after release and while refreshing, plus
 * the last-updated label, text typeface and loading icon; each implementation decides how they are
 * shown.
 */
package com.midazo.midazo.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows the loading layout to be customised.
 * 
 */
public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);
	
	public void setLoadingDrawable(Drawable drawable);
	
	public void setLastUpdatedLabel(CharSequence label);

}
