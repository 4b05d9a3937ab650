/*
 * Adds one full-width view, as tall as ScreenUtils reports the status bar, to the top of an
 * activity's decor view, then lets callers show it, color it and set its alpha.
 */
package com.midazo.midazo.second.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.midazo.midazo.utils.ScreenUtils;

/**
 * 半透明状态栏下，在窗口顶部铺一块与状态栏同高的着色视图
 */
public class SystemBarTintManager {

    private View statusBarTintView;

    public SystemBarTintManager(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        statusBarTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(context));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Starts hidden, so nothing shows until setStatusBarTintEnabled(true) is called.
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    public void setStatusBarAlpha(float alpha) {
        statusBarTintView.setAlpha(alpha);
    }
}
