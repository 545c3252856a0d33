/*
 * Stand-in for MPAndroidChart's IPieDataSet (the library is not served here).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/**
 * The slices of a pie chart.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {

    /** Space between slices in dp. */
    float getSliceSpace();

    /** How far a highlighted slice moves out, in dp; the pie is drawn that much smaller. */
    float getSelectionShift();
}
