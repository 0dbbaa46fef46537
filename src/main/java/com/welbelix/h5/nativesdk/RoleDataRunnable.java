/*
 * Parses the stored JSON into an H5GameRoleInfo on the UI thread, so parsing errors arise there,
 * then submits the result with the bridge's activity through the delegate.
 */
package com.welbelix.h5.nativesdk;

import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;

final class RoleDataRunnable implements Runnable {
    final MkH5NativeBridge bridge;
    private final String jsonStr;

      RoleDataRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        H5GameRoleInfo info = H5GameRoleInfo.getInstance(jsonStr);
        bridge.delegate.submitRoleData(bridge.activity, info);
    }
}
