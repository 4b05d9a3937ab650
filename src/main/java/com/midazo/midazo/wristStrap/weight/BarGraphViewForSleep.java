/*
 * Draws a sleep chart with one colored bar per ChartData entry over light gray grid lines,
 * stretched to fill the view. The setters store the scale, the grid counts, the axis flag, three
 * color resource IDs and the list. onDraw reads all of them on every pass, and no setter asks for
 * a redraw. Each value picks a color by its band, and its height is capped at yMax.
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
 * 睡眠图：每分钟一根柱子，值 100 为清醒、200 为浅睡、300 为深睡，各用一种颜色，
 * 高度按 setYParams 给的最大值画。改了数据由调用方 invalidate()。
 */
public class BarGraphViewForSleep extends View {

	private final Paint barPaint = new Paint();
	private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<ChartData> data = new ArrayList<>();
	/**
	 * By default three horizontal lines divide a range of 300, which is the top of the deep-sleep
	 * band.
	 */
	private int yMax = 300;
	private int yLineCount = 3;
	private int xGridLineCount = 0;
	private boolean showYAxis = true;
	/**
	 * These hold color resource IDs, not color ints. 0 means unset, and bars in that band are then
	 * skipped.
	 */
	private int wake_color, light_color, deep_color;

	public BarGraphViewForSleep(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	/**
	 * @param max   纵轴最大值
	 * @param lines 横向网格线条数
	 */
	public void setYParams(int max, int lines) {
		yMax = max;
		yLineCount = lines;
	}

	/**
	 * 纵向网格线条数，0 不画。
	 */
	public void setxGridLineCount(int count) {
		xGridLineCount = count;
	}

	public void setShowYAxis(boolean showYAxis) {
		this.showYAxis = showYAxis;
	}

	public void setWake_color(int wake_color) {
		this.wake_color = wake_color;
	}

	public void setLight_color(int light_color) {
		this.light_color = light_color;
	}

	public void setDeep_color(int deep_color) {
		this.deep_color = deep_color;
	}

	public void setData(List<ChartData> data) {
		this.data = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		for (int i = 1; i <= yLineCount; i++) {
			// Lines sit at equal fractions of the height, counted up from the bottom. With h 300
			// and 3 lines they land at y 200, 100 and 0. A count of 0 skips the loop, so no
			// division by zero happens.
			float y = h - h * i / (float) yLineCount;
			canvas.drawLine(0, y, w, y, gridPaint);
		}
		canvas.drawLine(0, h - 1, w, h - 1, gridPaint);
		for (int i = 1; i <= xGridLineCount; i++) {
			// Dividing by count + 1 keeps the lines off both edges: w 300 with 2 lines gives x 100
			// and 200.
			float x = w * i / (float) (xGridLineCount + 1);
			canvas.drawLine(x, 0, x, h, gridPaint);
		}
		if (showYAxis) {
			canvas.drawLine(0, 0, 0, h, gridPaint);
		}
		// The grid is drawn even with no data. A yMax of 0 or less returns here, before it would
		// be used as a divisor for bar heights.
		if (data == null || data.isEmpty() || yMax <= 0) {
			return;
		}
		// Every entry gets an equal share of the width: 480 px over 240 entries gives 2 px bars
		// with no gaps.
		float slot = w / (float) data.size();
		for (int i = 0; i < data.size(); i++) {
			float value = data.get(i).getValue();
			if (value <= 0) {
				continue;
			}
			// Values up to 100 are wake, up to 200 are light, and above 200 are deep. So 150
			// counts as light and 250 as deep.
			int colorRes = value <= 100 ? wake_color : value <= 200 ? light_color : deep_color;
			if (colorRes == 0) {
				continue;
			}
			barPaint.setColor(getResources().getColor(colorRes));
			// Values above yMax are capped so a bar never rises past the top. With h 300, yMax 300
			// and value 200, top = 300 - 200/300 × 300 = 100.
			float top = h - Math.min(value, yMax) / yMax * h;
			canvas.drawRect(i * slot, top, (i + 1) * slot, h, barPaint);
		}
	}
}
