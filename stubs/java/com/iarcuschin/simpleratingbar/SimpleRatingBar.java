/*
 * Stand-in for SimpleRatingBar (not served here): the framework RatingBar; in layouts it takes
 * RatingBar's attributes (android:numStars, android:stepSize, android:rating).
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 只显示，不能点 */
    public void setIndicator(boolean indicator) {
        setIsIndicator(indicator);
    }

    /** 星星的个数（不是评分） */
    public int getNumberOfStars() {
        return getNumStars();
    }
}
