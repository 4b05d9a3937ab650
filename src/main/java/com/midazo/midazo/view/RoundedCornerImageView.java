/*
 * Clips the image to a rounded rectangle with 6 dp corners. The rectangle is rebuilt from the
 * current size on every draw.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四角为圆角的图片。
 */
public class RoundedCornerImageView extends ImageView {

	private final Path clipPath = new Path();
	private final float radius;

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// The clip must be set before super.onDraw so that the image itself is drawn inside the
		// rounded shape.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
