/*
 * An ImageView whose top two corners are rounded by 8 dp while the bottom corners stay square. On
 * each draw it rebuilds a clip path from the current size and clips the canvas before ImageView
 * paints the image.
 */
package com.midazo.midazo.second.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有上边两个角是圆角的图片（活动卡片的封面）。
 */
public class TopCircleImageview extends ImageView {

    private final Path clipPath = new Path();
    private final float radius;

    public TopCircleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the first two corners are rounded.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn only inside the path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
