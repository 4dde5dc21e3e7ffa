/*
 * Holds one role's details as plain public fields; unset strings stay null, and the level and both
 * times default to 0.
 */
package com.galbevia.game.bean;

/**
 * 角色信息, filled by the game and reported by JarLoader
 */
public class GALBEVIARoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String roleType;
    public String partyName;
    public String vipLevel;
    public String balance;
    public long roleCTime; // 创建时间, seconds or milliseconds
    public long rolechangeTime; // 升级时间, seconds or milliseconds
}
