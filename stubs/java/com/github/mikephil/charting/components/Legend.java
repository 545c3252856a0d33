/*
 * Stand-in for MPAndroidChart's Legend (the library is not served here).
 */
package com.github.mikephil.charting.components;

/**
 * The legend: one coloured form and label per line, or per slice of a pie.
 */
public class Legend extends ComponentBase {

    /** Where the legend stands relative to the chart. */
    public enum LegendPosition {
        LEFT_OF_CHART, BELOW_CHART_LEFT, ABOVE_CHART_LEFT
    }

    /** The shape drawn before each label. */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mShape = LegendForm.SQUARE;
    private boolean mWordWrapEnabled = false;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition newValue) {
        mPosition = newValue;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    /** Whether entries that do not fit in one row wrap to the next row. */
    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }

    /** Horizontal space in dp between entries. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    /** Vertical space in dp between rows of entries. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
