/*
 * Immutable pair of the game's app id, sent with the fusion login, and app key, which MkUtil
 * returns for signing; showInit fills it from the page.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 游戏初始化参数: the game's app id and app key (the key signs requests).
 */
public class FsInitParams {
    private final String appId;
    private final String appKey;

    public FsInitParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
