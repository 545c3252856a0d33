/*
 * Stand-in for MPAndroidChart 3.0's IAxisValueFormatter (the library is not served here).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns a position on an axis into the label drawn there.
 */
public interface IAxisValueFormatter {

    /** Returns the label for value on axis. */
    String getFormattedValue(float value, AxisBase axis);
}
