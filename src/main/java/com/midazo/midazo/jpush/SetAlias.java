/*
 * Registers an alias with the push SDK, always through the application context. Null or
 * whitespace-only values are skipped; for example, set("  ") does nothing.
 */
package com.midazo.midazo.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置极光推送别名（用户手机号）
 */
public class SetAlias {

    private Context context;

    public SetAlias(Context context) {
        this.context = context;
    }

    public void set(String alias) {
        if (isEmpty(alias)) {
            return;
        }
        JPushInterface.setAlias(context.getApplicationContext(), alias, null);
    }

    public static boolean isEmpty(String s) {
        // The value is trimmed first, so "\t " counts as empty while " a " does not.
        return s == null || s.trim().length() == 0;
    }
}
