/*
 * Events a channel adapter raises through BaseAdapter; H5SdkDelegate implements them by answering
 * the page. They may arrive off the main thread, as the login answer does.
 */
package com.welbelix.fusionsdk.inf;

import org.json.JSONObject;

/**
 * What the channel adapter reports to the game's side.
 */
public interface MkSDKListener {

    void onInitSuccess();

    void onInitFailed(int code, String msg);

    /** user: the fusion server's user data. */
    void onLoginSuccess(JSONObject user);

    void onLoginFailed(int code, String msg);

    void onLogout();

    void onPaySuccess();
}
