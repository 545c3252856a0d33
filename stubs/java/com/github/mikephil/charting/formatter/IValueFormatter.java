/*
 * Stand-in for MPAndroidChart 3.0's IValueFormatter (the library is not served here).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns a value drawn on the chart (a point's y, a slice's value) into its label.
 */
public interface IValueFormatter {

    /** Returns the label drawn for value, which belongs to entry of the data set at dataSetIndex. */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
