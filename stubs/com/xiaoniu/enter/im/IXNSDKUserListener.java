package com.xiaoniu.enter.im;

/** Stand-in for the channel SDK's user listener (com.xiaoniu.enter is outside code). */
public interface IXNSDKUserListener {
    void onLoginSuccess(String uuid, String sessionId);

    void onLoginFail(String code, String msg);

    void onLogout();
}
