/*
 * Loads the SDK settings from assets when the process starts, so config reads work before any
 * activity runs; the load runs on the main thread.
 */
package com.welbelix.fusionsdk;

import android.app.Application;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 融合SDK Application基础类: loads the SDK settings once at start.
 */
public class FusionSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UsLocalSaveHelper.getInstance().loadConfig(this);
    }
}
