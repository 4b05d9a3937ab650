/*
 * Stand-in for MPAndroidChart 2.2.x's XAxisValueFormatter (not served here): turns an x value into
 * its axis label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
