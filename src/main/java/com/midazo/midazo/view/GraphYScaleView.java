/*
 * Draws the vertical scale beside the chart: right-aligned labels for the grid values in
 * yLineArray and an axis line just right of them. It uses the same 300-pixel plot height, 60-pixel
 * top margin and value-per-pixel scaling as GraphView. Labels therefore line up with that view's
 * grid when both get the same xMaxValue and array. The view is only as wide as the measured label
 * width plus 6 pixels.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class GraphYScaleView extends View {
    private Paint paintLine;

    private Paint textPaint;

    private float xMaxValue;

    // 整体左移位置
    private float left;

    private float bottom;
    private float top = 0;

    public ArrayList<Float> xPoint = new ArrayList<Float>();

    private float[] yLineArray;

    //高度
    private float sumHeight = 300;

    private float xInterval;

    private int xLineCount = 5;

    public float getxMaxValue() {
        return xMaxValue;
    }

    public void setxMaxValue(float xMaxValue) {
        this.xMaxValue = xMaxValue;
    }

    public void setyLineArray(float[] yLineArray) {
        this.yLineArray = yLineArray;
    }

    public float getxInterval() {
        return xInterval;
    }

    public void setxInterval(float xInterval) {
        this.xInterval = xInterval;
        invalidate();
    }

    public GraphYScaleView(Context context) {
        super(context);
        init(context);
    }

    public GraphYScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphYScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context cont) {
        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setColor(Color.LTGRAY);
        paintLine.setFakeBoldText(true);
        paintLine.setStrokeWidth(1);
        textPaint = new Paint();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(30);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    private void calculateLeft() {
        // The label width is measured from the text of xMaxValue, and left only ever grows.
        float tempLeft = textPaint.measureText("" + xMaxValue);
        if (tempLeft > left)
            left = tempLeft;

        bottom = textPaint.getFontMetrics().descent
                - textPaint.getFontMetrics().ascent;

        if (xMaxValue == 0) xMaxValue = 100;
        if (xInterval == 0) xInterval = 50;
        //顶头距离
        top = 60;
    }

    /**
     * GraphView 画框架
     *
     * @param canvas
     */
    private void drawFrame(Canvas canvas) {
        float YInterval = xMaxValue / sumHeight;

        float startX = 0;
        float startY = 0;
        for (int i = 0; i <= xLineCount; i++) {
            // Labels end at x = left and are lowered by a quarter of the text line height below
            // their grid height.
            startY = sumHeight - yLineArray[i] / YInterval + top;
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // 描绘纵坐标尺的刻度值
            canvas.drawText("" + yLineArray[i], left, bottom / 4.0f + startY, textPaint);
        }

        float bX = left + 5.0f;
        // 描绘纵坐标轴
        canvas.drawLine(bX, startY, bX, startX, paintLine);

        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawFrame(canvas);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        calculateLeft();
        int width = (int) (left + 6);
        int height;
        height = (int) (bottom + sumHeight + top);

        setMeasuredDimension(width, height);
    }
}
