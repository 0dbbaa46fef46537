/*
 * Singleton facade that forwards to UsLocalSaveHelper, so both layers read one set of settings.
 */
package com.welbelix.h5.nativesdk.manager;

import android.content.Context;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * H5 SDK配置: reads the SDK settings through the fusion layer, which loads them once.
 */
public class SdkConfig {

    private static SdkConfig instance;

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public void init(Context context) {
        // Once the settings have loaded, a repeat call returns early.
        UsLocalSaveHelper.getInstance().loadConfig(context);
    }

    public String getConfigValue(String key) {
        return UsLocalSaveHelper.getInstance().getConfigValue(key);
    }
}
