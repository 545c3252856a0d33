/*
 * Stand-in for MPAndroidChart's ILineDataSet (the library is not served here).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line with circles on its points.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /** Line width in dp. */
    float getLineWidth();

    /** Circle radius in dp. */
    float getCircleRadius();

    /** Returns the circle colour for the entry at index; the colours repeat when there are fewer. */
    int getCircleColor(int index);

    boolean isDrawCircleHoleEnabled();
}
