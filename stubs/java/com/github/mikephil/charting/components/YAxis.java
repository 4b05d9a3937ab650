/*
 * Stand-in for MPAndroidChart 2.2.x's YAxis (not served here): keeps the y axis settings.
 */
package com.github.mikephil.charting.components;

/**
 * Only stores settings; setLabelCount keeps any count, where MPAndroidChart clamps it to 2 through
 * 25.
 */
public class YAxis extends AxisBase {

    private boolean startAtZero;
    private int labelCount;
    private boolean forceLabels;
    private int gridColor;
    private float gridLineWidth;
    private float spaceTop;
    private float spaceBottom;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
