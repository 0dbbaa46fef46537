/*
 * Log wrappers that tag every message of the H5 layer MkH5SDK; error always takes a Throwable.
 */
package com.welbelix.h5.nativesdk.util;

import android.util.Log;

/**
 * H5 SDK日志
 */
public final class SdkLogger {

    private static final String TAG = "MkH5SDK";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
