/*
 * Wraps android.util.Log under one fixed tag, with each method checking the global LOG_SWITCH
 * first.
 */
package com.zaldavia.dev.libs.utils;

import android.util.Log;

/**
 * 日志工具: nothing is logged while LOG_SWITCH is off.
 */
public class LogUtils {
    /**
     * Public and not final, so any caller can switch logging on at runtime; it starts off.
     */
    public static boolean LOG_SWITCH = false;
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (LOG_SWITCH) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (LOG_SWITCH) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LOG_SWITCH) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
