package com.evreza.kjb.util;

import android.util.Log;

/**
 * Log lines under one tag; a null message is logged as "null".
 */
public class LogUtils {
    private static final String TAG = "kjb";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
