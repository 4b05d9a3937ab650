/*
 * Plots a list of Body entries as a line chart. Points sit yInterval pixels apart horizontally,
 * and their height follows each parsed rate scaled against xMaxValue over a 300-pixel plot area.
 * Each point is joined to the next and labelled with its real value, and dates run below the
 * chart. onDraw calls drawFrame first because it fills xPoint with the positions doDraw reads.
 * Data, maximum and grid values must be set before the view is measured.
 */
package com.midazo.midazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midazo.midazo.bean.Body;
import com.midazo.midazo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private Paint paintLine;

    private Paint paintPoint;

    private Paint textPaint;

    private Paint linkPaint;

    /**
     * Value mapped to the top of the plot area; calculateLeft replaces 0 with 100.
     */
    private float xMaxValue;

    private int yLineCount;

    // 整体左移位置
    private float left;

    private float bottom;
    private float top = 0;

    /**
     * Filled by drawFrame on every draw with one x position per point, in data order.
     */
    public ArrayList<Float> xPoint = new ArrayList<Float>();

    /**
     * Grid-line values; drawFrame reads entries 0 to xLineCount, so at least six are needed.
     */
    private float[] yLineArray;

    //高度
    private float sumHeight = 300;

    private float xInterval;

    private float yInterval;

    private Context context;

    private List<Body> points;

    private int xLineCount = 5;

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
    }

    public float getyInterval() {
        return yInterval;
    }

    public void setyInterval(float yInterval) {
        this.yInterval = yInterval;
    }

    public GraphView(Context context) {
        super(context);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context cont) {
        context = cont;
        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setColor(Color.LTGRAY);
        paintLine.setFakeBoldText(true);
        paintLine.setStrokeWidth(1);

        paintPoint = new Paint();
        paintPoint.setColor(Color.parseColor("#FFff7f50"));
        paintPoint.setFakeBoldText(true);
        paintPoint.setStrokeWidth(10f);

        textPaint = new Paint();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(30);

        linkPaint = new Paint();
        linkPaint.setColor(Color.parseColor("#FFff7f50"));

        linkPaint.setFakeBoldText(true);
        linkPaint.setStrokeCap(Paint.Cap.ROUND);
        linkPaint.setStrokeJoin(Paint.Join.ROUND);
        linkPaint.setAntiAlias(true);
        linkPaint.setStrokeWidth(5f);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setDate(List<Body> x) {
        this.points = x;
        invalidate();
    }

    private void calculateLeft() {
        // left only grows, so it keeps the widest label width seen across measure passes. bottom
        // is the text line height used to offset labels. Zero spacing falls back to xInterval 50
        // and yInterval 200.
        float tempLeft = textPaint.measureText("" + xMaxValue);
        if (tempLeft > left)
            left = tempLeft;

        bottom = textPaint.getFontMetrics().descent
                - textPaint.getFontMetrics().ascent;

        if (xMaxValue == 0) xMaxValue = 100;
        if (xInterval == 0) xInterval = 50;
        if (yInterval == 0) yInterval = 200;
        //顶头距离
        top = 60;
    }

    /**
     * GraphView 在坐标系画点
     */
    private void doDraw(Canvas canvas) {
        // Value per pixel. With xMaxValue 150 and sumHeight 300 it is 0.5, so a rate of 75 lands
        // at y = 300 - 150 + 60 = 210.
        float YInterval = xMaxValue / sumHeight;

        for (int i = 0; i < points.size(); i++) {
            // 每个点的X坐标,假定x轴的坐标从0开始
            float x = xPoint.get(i);
            // 每个点的y坐标,假定y轴的坐标从0开始
            float rate;
            // An empty rate is plotted as 0; any other text goes to Float.parseFloat, which throws
            // NumberFormatException on text it cannot parse.
            if (points.get(i).getRate().equals(""))
                rate = Float.parseFloat("0.0f");
            else
                rate = Float.parseFloat(points.get(i).getRate());

            float y = (sumHeight - rate / YInterval) + top;

            canvas.drawCircle(x, y, 10f, paintPoint);
            canvas.drawText(points.get(i).getRealValue(), x, y - bottom / 2.0f, textPaint);

            // Every point but the last gets a segment to the next, whose height is recomputed from
            // that next point's own rate.
            if (i != points.size() - 1) {

                float pointX = x;
                float nextY;
                if (points.get(i + 1).getRate().equals(""))
                    rate = Float.parseFloat("0.0f");
                else
                    rate = Float.parseFloat(points.get(i + 1).getRate());

                nextY = (sumHeight - rate / YInterval) + top;

                float nextX = xPoint.get(i + 1);

                float endX = nextX;
                float endY = nextY;
                //画线
                canvas.drawLine(pointX, y, endX, endY, linkPaint);
            }
        }

    }

    /**
     * GraphView 画框架
     *
     * @param canvas
     */
    private void drawFrame(Canvas canvas) {
        // Grid lines span the full view width at the heights of the yLineArray values. Points then
        // start one step in: with yInterval 200 and three points, xPoint becomes 200, 400, 600.
        // Dates sit one text height below the last grid line drawn.
        yLineCount = (points.size() + 1);
        float YInterval = xMaxValue / sumHeight;

        float startX = 0;
        float startY = 0;
        for (int i = 0; i <= xLineCount; i++) {
            startX = 0;
            startY = sumHeight - yLineArray[i] / YInterval + top;
            canvas.drawLine(startX, startY, getWidth(), startY, paintLine);
        }

        float bX = 0f;
        xPoint.clear();
        for (int j = 0; j < yLineCount; j++) {
            // 纵坐标x的值
            bX = yInterval * j;
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (j != 0) {
                xPoint.add(bX);
                canvas.drawText(points.get(j - 1).getDate(), bX, bottom + startY, textPaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawFrame(canvas);

        doDraw(canvas);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        calculateLeft();
        int height;
        // The width fits one slot per point plus one; 3 points at yInterval 200 give 800. If that
        // is narrower than the screen minus 20dp, the screen width is used instead. points must be
        // set before measuring.
        int width = (int) ((points.size() + 1) * yInterval);
        //dp-->px
        int w = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20);

        // left only enters this comparison; the measured width itself does not include it.
        if (width + left < w)
            width = w;

        // Height stacks the label line, the plot area and the top margin, plus 5 pixels.
        height = (int) (bottom + sumHeight + top + 5.0f);

        setMeasuredDimension(width, height);
    }

}
