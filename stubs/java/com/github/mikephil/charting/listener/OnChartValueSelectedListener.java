/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (the library is not served here).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a value of the chart is selected, or when the selection is cleared.
 */
public interface OnChartValueSelectedListener {

    /** Called with the selected entry and where it is. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when nothing is selected any more. */
    void onNothingSelected();
}
