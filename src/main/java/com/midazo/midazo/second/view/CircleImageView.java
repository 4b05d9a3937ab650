/*
 * Reuses the wrist-strap module's circular image view in this package, adding only the inflation
 * constructor.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，与手环模块的圆形头像同为一物。
 */
public class CircleImageView extends com.midazo.midazo.wristStrap.weight.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
