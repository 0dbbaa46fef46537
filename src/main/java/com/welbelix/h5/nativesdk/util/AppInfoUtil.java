/*
 * Reads the app's version name from the package manager.
 */
package com.welbelix.h5.nativesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class AppInfoUtil {

    /** The app's version name, "" if the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            // The app asks about its own package, so the not-found branch that returns "" is not
            // expected to run.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.error(e.getMessage(), e);
            return "";
        }
    }
}
