/*
 * Holds the game's current role as parsed values: Create copies nine split fields by position and
 * parses only level as int. Vip level, creation time, gender and combat power stay as strings.
 */
package com.db.dc;

/**
 * The game's current role, from UpdatePlayer's '*'-separated fields: serverId, serverName, id,
 * name, level, vipLevel, createTime, gender, maxCombat.
 */
public class SdkRoleInfo {
    private String serverId;
    private String serverName;
    private String id;
    private String name;
    private int level;
    private String vipLevel;
    private String createTime;
    private String gender;
    private String maxCombat;

    /**
     * params needs at least nine entries, or this throws ArrayIndexOutOfBoundsException, and level
     * must be a decimal int, or it throws NumberFormatException. Example: the tests' role string
     * gives serverId 1, serverName S1, id R1, name Hero, level 12 and vipLevel 3, and the
     * customer-service test later sees that vip level as the AIHelp tag vip3.
     */
    public static SdkRoleInfo Create(String[] params) {
        SdkRoleInfo roleInfo = new SdkRoleInfo();
        roleInfo.serverId = params[0];
        roleInfo.serverName = params[1];
        roleInfo.id = params[2];
        roleInfo.name = params[3];
        roleInfo.level = Integer.parseInt(params[4]);
        roleInfo.vipLevel = params[5];
        roleInfo.createTime = params[6];
        roleInfo.gender = params[7];
        roleInfo.maxCombat = params[8];
        return roleInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGender() {
        return gender;
    }

    public String getMaxCombat() {
        return maxCombat;
    }
}
