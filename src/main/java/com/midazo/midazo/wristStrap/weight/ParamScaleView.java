/*
 * Draws a ring inside the largest centered square. First comes a full light gray track, then an
 * arc in the completed color from the top, running clockwise for the stored fraction. Last, an
 * icon is drawn at the view center at its intrinsic size. The setters only store values. onDraw
 * resolves the resource IDs on every pass and skips the arc or the icon when its ID is 0.
 */
package com.midazo.midazo.wristStrap.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 健康参数完成度圆环：灰色底环，完成部分从 12 点顺时针画成指定颜色，中间是参数图标。
 * 改了参数由调用方 invalidate()。
 */
public class ParamScaleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float strokeWidth;
	/** 完成度 0~1 */
	private float scale;
	private int drawable_resID;
	private int completed_color_resID;

	public ParamScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 8 dp, which is 16 px at density 2.
		strokeWidth = 8 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * 超过 1 按 1 画。
	 */
	public void setScale(float scale) {
		// Both ends are clamped: -0.2 becomes 0 and 1.5 becomes 1, so the sweep stays between 0
		// and 360 degrees.
		this.scale = Math.max(0, Math.min(1, scale));
	}

	public void setDrawable_resID(int drawable_resID) {
		this.drawable_resID = drawable_resID;
	}

	public void setCompleted_color_resID(int completed_color_resID) {
		this.completed_color_resID = completed_color_resID;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// Insetting the oval by half the stroke keeps the whole stroke inside the square. With
		// size 100 and a 16 px stroke, the oval spans 8 to 92.
		float half = strokeWidth / 2;
		float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		oval.set(left + half, top + half, left + size - half, top + size - half);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (completed_color_resID != 0) {
			paint.setColor(getResources().getColor(completed_color_resID));
			// A start angle of -90 is 12 o'clock, because 0 degrees points right and angles grow
			// clockwise. A scale of 0.25 sweeps 90 degrees, ending at 3 o'clock.
			canvas.drawArc(oval, -90, scale * 360, false, paint);
		}
		if (drawable_resID != 0) {
			Drawable icon = getResources().getDrawable(drawable_resID);
			int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
			int cx = getWidth() / 2, cy = getHeight() / 2;
			// The bounds are centered by using half sizes, so a 48 × 48 icon in a 100 × 100 view
			// spans 26 to 74.
			icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
			icon.draw(canvas);
		}
	}
}
