/*
 * Interface with two methods, each taking a View meant as an empty view.
 */
package com.midazo.midazo.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
