package com.xiaoniu.enter.versionmanager.listener;

/** Stand-in for the channel SDK's download callback (com.xiaoniu.enter is outside code). */
public interface IDownloadApkCallBack {
    void onStart();

    void onPregress(int progress);

    void onComplete();

    void onError();
}
