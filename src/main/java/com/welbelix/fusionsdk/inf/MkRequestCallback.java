/*
 * Pair of hooks for a request: getDataMap supplies the params from the current init params, and
 * onRequestCallback gets the request's code, a success flag, and the body or failure text.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

/**
 * 网络请求回调: gives the request's params and gets the server's answer.
 */
public interface MkRequestCallback {

    HashMap<String, Object> getDataMap(FsInitParams initParams);

    void onRequestCallback(int what, boolean success, String body);
}
