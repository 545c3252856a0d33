/*
 * Stand-in for MPAndroidChart's YAxis (the library is not served here).
 */
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a line chart, on its left or right side.
 */
public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;

    /** Whether a line is drawn at y = 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
