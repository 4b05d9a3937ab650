/*
 * Reuses the wrist-strap module's swipe menu item in this package unchanged.
 */
package com.midazo.midazo.second.view.leftDelete;

import android.content.Context;

/**
 * 侧滑菜单项，与手环模块的侧滑菜单项同为一物。
 */
public class SwipeMenuItem extends com.midazo.midazo.wristStrap.leftDelete.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
