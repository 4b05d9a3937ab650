/*
 * Draws a score ring with the number at its centre and animates both toward each new value.
 * setProgress runs a one-second animator from the currently shown value to the target. Each frame
 * stores the value in shown and invalidates the view. onDraw then paints a faint full circle, a
 * white arc and the rounded number.
 */
package com.midazo.midazo.second.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分数圆环：setProgress(0~100) 后圆弧和中间的数字从当前值渐变到新值。
 */
public class GraduallyChangeLoop extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stroke width in pixels (6 dp). It is also the inset that keeps the stroke inside the view.
     */
    private final float strokeWidth;
    /** 正在显示的值 */
    private float shown;
    private ValueAnimator animator;

    public GraduallyChangeLoop(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
    }

    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from shown rather than the previous target lets an interrupted animation carry
        // on from where the ring currently is.
        animator = ValueAnimator.ofFloat(shown, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        // The ring fits the largest centred square. Each edge is inset by half the stroke so the
        // outer half of the stroke is not clipped.
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        ringPaint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // The sweep is capped at 100. For example, a shown value of 75 sweeps 270 degrees
        // clockwise from -90, the top of the ring.
        canvas.drawArc(oval, -90, Math.min(shown, 100) * 3.6f, false, ringPaint);
        // Moves the baseline so the middle of the glyphs sits on the view's centre. Ascent is
        // negative, so this adds half the text height.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(shown)), getWidth() / 2f, y, textPaint);
    }
}
