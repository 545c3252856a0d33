/*
 * Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): it keeps the
 * chart's size and the content area the data is drawn in, and is handed to value formatters.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's drawing area: the whole view and, inside it, the content rectangle left after the
 * offsets for legend, axis labels and extra offsets.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;

    /** Sets the size of the whole chart view; the content area becomes the whole view. */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(0f, 0f, width, height);
    }

    /** Shrinks the content area by the given offsets from each side of the chart. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }
}
