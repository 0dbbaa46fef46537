/*
 * Carries a JSON string from the bridge onto the UI thread, then passes it with the bridge's
 * activity to the delegate's extendMethod.
 */
package com.welbelix.h5.nativesdk;

final class ExtendMethodRunnable implements Runnable {
    final MkH5NativeBridge bridge;
    private final String jsonStr;

      ExtendMethodRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        bridge.delegate.extendMethod(bridge.activity, jsonStr);
    }
}
