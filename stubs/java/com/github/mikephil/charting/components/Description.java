/*
 * Stand-in for MPAndroidChart's Description (the library is not served here). The app only turns
 * it off, so this stand-in keeps the switch and draws no description text.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description label.
 */
public class Description extends ComponentBase {
}
