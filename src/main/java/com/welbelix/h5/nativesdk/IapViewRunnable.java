/*
 * Holds a JSON string until the UI thread runs this task, then hands it with the bridge's activity
 * to the delegate's showIapView.
 */
package com.welbelix.h5.nativesdk;

final class IapViewRunnable implements Runnable {
    final MkH5NativeBridge bridge;
    private final String jsonStr;

    IapViewRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        bridge.delegate.showIapView(bridge.activity, jsonStr);
    }
}
