/*
 * Thin wrappers over android.util.Log that put every message of the fusion layer under the one tag
 * MkFusionSDK, so filtering on that tag shows them all.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

/**
 * 融合SDK日志
 */
public final class MkLog {

    private static final String TAG = "MkFusionSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
