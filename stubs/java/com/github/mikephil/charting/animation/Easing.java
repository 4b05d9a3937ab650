/*
 * Stand-in for MPAndroidChart 2.2.x's Easing (not served here): the easing the app names when it
 * animates a chart.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
