package com.xiaoniu.enter.versionmanager.uiview;

import com.xiaoniu.enter.http.response.UpdateVsResponse;

import app.update.config.DownloadConfig;

/** Stand-in for the channel SDK's update view (com.xiaoniu.enter is outside code): what the downloader reports to. */
public interface IVersionView {
    void versionInfoSuccess(UpdateVsResponse data);

    void versionInfoError(String err);

    void downloadStrt();

    void downLoadProgress(int progress);

    void downComplete();

    void downLoadError();

    DownloadConfig getdownloadConfig();
}
