/*
 * Calls the delegate's hasChannelCenter with the bridge's activity, reading both from the bridge
 * only when the task runs.
 */
package com.welbelix.h5.nativesdk;

final class HasChannelCenterRunnable implements Runnable {
    final MkH5NativeBridge bridge;

      HasChannelCenterRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.delegate.hasChannelCenter(bridge.activity);
    }
}
