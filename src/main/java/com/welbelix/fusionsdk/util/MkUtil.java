/*
 * Static helpers for the fusion layer: the signing key, UI tips, screen orientation, the app label
 * and a package's version code.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 融合SDK工具类
 */
public final class MkUtil {

    /** The game's app key from the saved init params: it signs requests. */
    public static String getFusionSDKApiKey() {
        // Throws NullPointerException until showInit has saved init params.
        return UsLocalSaveHelper.getInstance().getUsInitParams().getAppKey();
    }

    /** The line logged about the server a request goes to. */
    public static String isDebugNetApi(String url) {
        // Only builds a log line from the URL; it checks nothing and returns no flag.
        return "MkNetApi request to " + url;
    }

    public static void showTip(final Activity act, final String msg) {
        // runOnUiThread makes this callable from worker threads such as request callbacks, since a
        // Toast must be shown from the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isLandScape(Activity act) {
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getAppName(Activity act) {
        return act.getApplicationInfo().loadLabel(act.getPackageManager()).toString();
    }

    /** The version code of the package, 0 if it is not installed. */
    public static int getApkVerionCode(Activity act, String packageName) {
        try {
            // versionCode is the legacy int field; ApiClient sends it as version_code.
            return act.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MkLog.e(e.getMessage(), e);
            return 0;
        }
    }
}
