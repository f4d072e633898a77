/*
 * Info logging under one fixed tag; String.valueOf logs a null message as the text null.
 */
package com.valmelia.net.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "valmelia-net";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
