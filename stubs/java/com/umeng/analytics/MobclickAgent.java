/*
 * Stand-in for Umeng analytics' MobclickAgent (the SDK is not served here). The stand-in collects
 * no statistics, so there is nothing to save when the process ends.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Umeng analytics entry point.
 */
public class MobclickAgent {

    /** Saves the statistics before the app kills its own process. */
    public static void onKillProcess(Context context) {
    }
}
