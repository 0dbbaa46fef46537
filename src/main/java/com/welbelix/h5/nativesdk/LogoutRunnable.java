/*
 * Calls the delegate's logout with the bridge's activity once the UI thread runs this task.
 */
package com.welbelix.h5.nativesdk;

final class LogoutRunnable implements Runnable {
    final MkH5NativeBridge bridge;

      LogoutRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.delegate.logout(bridge.activity);
    }
}
