/*
 * Calls the page can make. Each takes its arguments as a JSON string and matches an H5SdkDelegate
 * method of the same name.
 */
package com.welbelix.h5.nativesdk.inf;

/**
 * H5页面可调用的SDK接口
 */
public interface IMkH5Bridge {

    void showInit(String jsonStr);

    void showLoginView();

    void showIapView(String jsonStr);

    void submitRoleData(String jsonStr);

    void logout();

    void hasChannelCenter();

    void openChannelCenter();

    void extendMethod(String jsonStr);
}
