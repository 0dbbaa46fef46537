package com.xiaoniu.enter.provider;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the channel SDK's data probe (com.xiaoniu.enter is outside code): it logs each event it
 * gets under the tag "DataProbeProvider".
 */
public class DataProbeProvider {
    private static final String TAG = "DataProbeProvider";
    private static final DataProbeProvider instance = new DataProbeProvider();

    public static DataProbeProvider getInstance() {
        return instance;
    }

    public void createRole(Activity act, String roleId, String roleName, String serverName, String roleLevel) {
        log("createRole", roleId, roleName, serverName, roleLevel);
    }

    public void startGame(Activity act, String roleId, String roleName, String serverName, String roleLevel) {
        log("startGame", roleId, roleName, serverName, roleLevel);
    }

    public void userUpLevel(Activity act, String roleId, String roleName, String serverName, String roleLevel) {
        log("userUpLevel", roleId, roleName, serverName, roleLevel);
    }

    public void gameExit(Activity act) {
        Log.i(TAG, "gameExit");
    }

    private void log(String event, String roleId, String roleName, String serverName, String roleLevel) {
        Log.i(TAG, event + " roleId=" + roleId + " roleName=" + roleName + " serverName=" + serverName
                + " roleLevel=" + roleLevel);
    }
}
