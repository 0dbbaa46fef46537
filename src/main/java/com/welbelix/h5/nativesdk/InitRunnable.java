/*
 * Defers the delegate's showInit call, with the bridge's activity and the stored JSON string,
 * until the UI thread runs this task.
 */
package com.welbelix.h5.nativesdk;

/**
 * 游戏初始化SDK
 */
final class InitRunnable implements Runnable {

    final MkH5NativeBridge bridge;
    private final String jsonStr;

    InitRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        bridge.delegate.showInit(bridge.activity, jsonStr);
    }
}
