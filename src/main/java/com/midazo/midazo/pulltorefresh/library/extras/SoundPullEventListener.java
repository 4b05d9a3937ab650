/*
 * Implements PullToRefreshBase's pull-event listener for any View type, but the constructor,
 * onPullEvent, addSoundEvent and clearSounds all have empty bodies, so calling them keeps no state
 * and plays nothing.
 */
package com.midazo.midazo.pulltorefresh.library.extras;

import android.content.Context;
import android.view.View;

import com.midazo.midazo.pulltorefresh.library.PullToRefreshBase;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	public SoundPullEventListener(Context context) {
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event,
			PullToRefreshBase.Mode direction) {
	}

	public void addSoundEvent(PullToRefreshBase.State state, int resId) {
	}

	public void clearSounds() {
	}
}
