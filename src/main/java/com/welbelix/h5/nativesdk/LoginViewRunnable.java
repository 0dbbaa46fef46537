/*
 * Calls the delegate's showLoginView with the bridge's activity once the UI thread runs this task.
 */
package com.welbelix.h5.nativesdk;

final class LoginViewRunnable implements Runnable {
    final MkH5NativeBridge bridge;

      LoginViewRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.delegate.showLoginView(bridge.activity);
    }
}
