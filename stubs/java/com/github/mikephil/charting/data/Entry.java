/*
 * Stand-in for MPAndroidChart 2.2.x's Entry (not served here): one value at an x index, with the
 * app's own object attached.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private final int xIndex;
    private final Object data;

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public void setVal(float val) {
        this.val = val;
    }

    public Object getData() {
        return data;
    }
}
