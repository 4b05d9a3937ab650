/*
 * Stand-in for MPAndroidChart 2.2.x's BarEntry (not served here): an Entry of a bar chart.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
