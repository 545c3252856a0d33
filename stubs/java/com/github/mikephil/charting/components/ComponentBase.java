/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here). Sizes and offsets
 * are kept in dp as given; the chart converts them to pixels when it draws.
 */
package com.github.mikephil.charting.components;

/**
 * Settings shared by the legend, the description and the axes.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;

    /** Whether this component is drawn at all. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Horizontal space in dp between the component and what it stands beside. */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    /** Vertical space in dp between the component and what it stands beside. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
