/*
 * Stand-in for MPAndroidChart's Utils (the library is not served here): only the API-level check
 * the app makes before it gives a line a fill drawable.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

/**
 * Static helpers of the chart library.
 */
public abstract class Utils {

    /** Returns the device's API level (Build.VERSION.SDK_INT). */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
