/*
 * Calls the delegate's openChannelCenter with the bridge's activity once the UI thread runs this
 * task.
 */
package com.welbelix.h5.nativesdk;

final class OpenChannelCenterRunnable implements Runnable {
    final MkH5NativeBridge bridge;

      OpenChannelCenterRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.delegate.openChannelCenter(bridge.activity);
    }
}
