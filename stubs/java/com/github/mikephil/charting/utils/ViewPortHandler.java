/*
 * Stand-in for MPAndroidChart 2.2.x's ViewPortHandler (not served here): the chart's drawing area,
 * handed to value formatters; the plain chart stand-in draws nothing, so it holds nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
