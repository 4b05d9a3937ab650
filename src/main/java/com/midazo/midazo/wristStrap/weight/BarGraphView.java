/*
 * Draws a bar chart for one day: a baseline with five evenly spaced hour labels, then one bar per
 * data point scaled to the largest value. setData and setColor_id only store their arguments;
 * nothing is redrawn until invalidate runs.
 */
package com.midazo.midazo.wristStrap.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midazo.midazo.wristStrap.bean.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的柱状图（步数、卡路里）：每个数据一根柱子，按最大值等比画高，底下标 0、6、12、18、24 点。
 * 改了数据由调用方 invalidate()。
 */
public class BarGraphView extends View {

	private static final String[] X_LABELS = {"00:00", "06:00", "12:00", "18:00", "24:00"};

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Space kept below the baseline for the hour labels, 16 dp.
	 */
	private final float labelHeight;
	private List<ChartData> data = new ArrayList<>();
	/**
	 * 0 means no resource is set, and the bars keep the paint's default color.
	 */
	private int color_id;

	public BarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		axisPaint.setColor(Color.GRAY);
		axisPaint.setStrokeWidth(density);
		axisPaint.setTextSize(10 * density);
		axisPaint.setTextAlign(Paint.Align.CENTER);
		labelHeight = 16 * density;
	}

	/**
	 * 柱子颜色的资源 id。
	 */
	public void setColor_id(int color_id) {
		this.color_id = color_id;
	}

	public void setData(List<ChartData> data) {
		// Stores the list reference as given; null is accepted and draws only the axis.
		this.data = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float bottom = getHeight() - labelHeight;
		canvas.drawLine(0, bottom, getWidth(), bottom, axisPaint);
		for (int i = 0; i < X_LABELS.length; i++) {
			// Labels sit at 0, 1/4, 1/2, 3/4 and the full width.
			float x = getWidth() * i / (float) (X_LABELS.length - 1);
			// Clamps each label centre so its text fits, pulling the first label right and the
			// last left.
			x = Math.max(axisPaint.measureText(X_LABELS[i]) / 2, Math.min(getWidth() - axisPaint.measureText(X_LABELS[i]) / 2, x));
			// The baseline sits one descent above the bottom so letters are not clipped.
			canvas.drawText(X_LABELS[i], x, getHeight() - axisPaint.descent(), axisPaint);
		}
		if (data == null || data.isEmpty()) {
			return;
		}
		float max = 0;
		for (ChartData d : data) {
			max = Math.max(max, d.getValue());
		}
		// With all values at or below 0 no bars are drawn, which also avoids dividing by a zero
		// maximum.
		if (max <= 0) {
			return;
		}
		if (color_id != 0) {
			barPaint.setColor(getResources().getColor(color_id));
		}
		float slot = getWidth() / (float) data.size();
		for (int i = 0; i < data.size(); i++) {
			// The tallest bar reaches 90% of the plot height, e.g. max 1000, value 500, plot 200
			// px gives 90 px.
			float h = data.get(i).getValue() / max * bottom * 0.9f;
			// Each bar takes the middle 70% of its slot, leaving 15% gaps on each side.
			canvas.drawRect(i * slot + slot * 0.15f, bottom - h, (i + 1) * slot - slot * 0.15f, bottom, barPaint);
		}
	}
}
