/*
 * Role snapshot the game submits. The fields are protected and have no setters, so subclasses such
 * as H5GameRoleInfo fill them; unset fields stay 0 or null.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 游戏角色信息. Data type: 2 create role, 3 start game, 4 level up, 5 exit.
 */
public class GameRoleInfo {
    protected int dataType;
    protected String roleID;
    protected String roleName;
    protected String serverName;
    protected int roleLevel;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
