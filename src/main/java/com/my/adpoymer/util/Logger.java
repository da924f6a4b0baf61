package com.my.adpoymer.util;

import android.util.Log;

/**
 * The SDK's logcat output: log for the flow, info for notable steps, e for failures.
 */
public class Logger {
    private static final String TAG = "MyAdpoymer";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
