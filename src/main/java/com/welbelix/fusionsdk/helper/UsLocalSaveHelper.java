/*
 * Process-wide store for the SDK settings and the game's init params. The settings are read once
 * from the asset properties file, and every getConfigValue call reads that same Properties. The
 * init params stay null until setUsInitParams is called.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Keeps the SDK settings (assets/mk_sdk_config.properties, loaded once) and the game's init params.
 */
public class UsLocalSaveHelper {

    private static final String CONFIG_FILE = "mk_sdk_config.properties";
    /**
     * Created lazily under the class lock by getInstance, so all callers share one store.
     */
    private static UsLocalSaveHelper instance;

    private final Properties config = new Properties();
    private boolean configLoaded = false;
    private FsInitParams usInitParams;

    public static synchronized UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public synchronized void loadConfig(Context context) {
        // configLoaded is set only after a successful load, so a failed read leaves it false and
        // the next call tries again; FusionSDKApplication and SdkConfig.init both call this.
        if (configLoaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Read through a UTF-8 reader so values with non-ASCII text come through as written.
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            configLoaded = true;
        } catch (IOException e) {
            MkLog.e("读取配置文件失败:" + CONFIG_FILE, e);
        }
    }

    /** A missing key reads as "". */
    public String getConfigValue(String key) {
        return config.getProperty(key, "");
    }

    public FsInitParams getUsInitParams() {
        return usInitParams;
    }

    public void setUsInitParams(FsInitParams usInitParams) {
        this.usInitParams = usInitParams;
    }
}
