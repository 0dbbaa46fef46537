/*
 * Builds the role data the page submits from its JSON string.
 */
package com.welbelix.h5.nativesdk.entity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息, read from the page's JSON.
 */
public class H5GameRoleInfo extends GameRoleInfo {

    /** Keys: dataType, roleId, roleName, serverName, roleLevel. JSON that does not parse throws. */
    public static H5GameRoleInfo getInstance(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            H5GameRoleInfo info = new H5GameRoleInfo();
            // Missing keys read as 0 for numbers and "" for text, so a partial object still gives
            // a role. The JSON key is roleId while the field is roleID.
            info.dataType = json.optInt("dataType");
            info.roleID = json.optString("roleId");
            info.roleName = json.optString("roleName");
            info.serverName = json.optString("serverName");
            info.roleLevel = json.optInt("roleLevel");
            return info;
        } catch (JSONException e) {
            throw new IllegalArgumentException("角色数据不是JSON: " + jsonStr, e);
        }
    }
}
