/*
 * Each method hands its tag and message to the matching android.util.Log level, and only when
 * AppConfig.IS_DEBUG is true; otherwise the call does nothing.
 */
package com.brarovia.tools.util;

import android.util.Log;

import com.brarovia.tools.AppConfig;

/**
 * 日志工具，只在调试版本输出
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs the throwable with its stack trace.
     */
    public static void error(String tag, Throwable tr) {
        if (AppConfig.IS_DEBUG) {
            // The empty message leaves the throwable and its stack trace as the whole log entry.
            Log.e(tag, "", tr);
        }
    }
}
