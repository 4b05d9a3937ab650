/*
 * Scales sizes from a 720-pixel-wide design to the real screen width. scaleValue does the
 * conversion, and setPadding applies it to each side. setTextSize applies the same ratio to text,
 * and measureView forces a measure pass before layout.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 按屏幕宽度缩放尺寸：设计稿宽 720 像素，数值按实际屏宽等比换算。
 */
public class ViewUtil {

    private static final float DESIGN_WIDTH = 720f;

    public static int scaleValue(Context context, int value) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, 100 on a 1080-pixel-wide screen gives 100 × 1080 / 720 = 150.
        return Math.round(value * screenWidth / DESIGN_WIDTH);
    }

    public static void setTextSize(TextView textView, float size) {
        int screenWidth = textView.getResources().getDisplayMetrics().widthPixels;
        // Pixel units, so the result is not further scaled by the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * screenWidth / DESIGN_WIDTH);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        Context context = view.getContext();
        view.setPadding(scaleValue(context, left), scaleValue(context, top),
                scaleValue(context, right), scaleValue(context, bottom));
    }

    /**
     * 布局前先量一次，之后 getMeasuredHeight 就有值。
     */
    public static void measureView(View view) {
        // UNSPECIFIED in both directions lets the view report its natural size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
