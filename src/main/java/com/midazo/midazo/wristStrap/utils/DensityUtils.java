/*
 * Converts dp to pixels with the system display metrics, e.g. at density 2.0, 10 dp gives 20.0f.
 */
package com.midazo.midazo.wristStrap.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px
     */
    public static float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
