package com.xiaoniu.enter.bean;

/**
 * Stand-in for the channel SDK's init parameters (com.xiaoniu.enter is outside code): it keeps what
 * the adapter hands it.
 */
public class InitParam {
    private final String appId;
    private final String appName;
    private final String appKey;
    private final int versionCode;
    private final String reyunKey;
    private final int orientation;
    private final int toutiaoAppId;

    public InitParam(String appId, String appName, String appKey, int versionCode, String reyunKey,
                     int orientation, int toutiaoAppId) {
        this.appId = appId;
        this.appName = appName;
        this.appKey = appKey;
        this.versionCode = versionCode;
        this.reyunKey = reyunKey;
        this.orientation = orientation;
        this.toutiaoAppId = toutiaoAppId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " appKey=" + appKey + " versionCode=" + versionCode
                + " reyunKey=" + reyunKey + " orientation=" + orientation + " toutiaoAppId=" + toutiaoAppId;
    }
}
