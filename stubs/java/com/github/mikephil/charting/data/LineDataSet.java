/*
 * Stand-in for MPAndroidChart 2.2.x's LineDataSet (not served here): keeps the entries and the
 * look the app gives one line.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Only stores values; unlike MPAndroidChart, setCubicIntensity and setLineWidth keep any value,
 * unclamped and unconverted, and visible, drawValues and drawCircles start false rather than true.
 */
public class LineDataSet implements ILineDataSet {

    private List<Entry> yVals;
    private final String label;
    private boolean drawCubic;
    private float cubicIntensity;
    private int color;
    private boolean drawCircles;
    private float lineWidth;
    private boolean drawValues;
    private boolean drawFilled;
    private boolean visible;
    private int fillColor;
    private int fillAlpha;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setYVals(List<Entry> yVals) {
        this.yVals = yVals;
    }

    public void setDrawCubic(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public void setCubicIntensity(float cubicIntensity) {
        this.cubicIntensity = cubicIntensity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }
}
