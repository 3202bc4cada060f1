package com.selsavo.vspeed.utils;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class LogUtil {
    private static final String TAG = "vspeed";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
