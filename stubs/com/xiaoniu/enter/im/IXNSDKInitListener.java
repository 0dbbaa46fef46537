package com.xiaoniu.enter.im;

/** Stand-in for the channel SDK's init listener (com.xiaoniu.enter is outside code). */
public interface IXNSDKInitListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
