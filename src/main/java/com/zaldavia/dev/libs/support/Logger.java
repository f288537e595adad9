package com.zaldavia.dev.libs.support;

import android.util.Log;

/**
 * Where LoggingInterceptor writes its lines.
 */
public class Logger {
    private static final String TAG = "OkHttp";

    public void log(String message) {
        Log.d(TAG, message);
    }
}
