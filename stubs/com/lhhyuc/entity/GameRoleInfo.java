/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc.entity;

/**
 * The game's role as the channel SDK is given it.
 */
public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameBalance, roleCreateTime, vipLevel, gameUserLevel, partyName, profession;

    public void setServerID(String serverID) { this.serverID = serverID; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }

    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }

    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }

    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setProfession(String profession) { this.profession = profession; }

    @Override
    public String toString() {
        return "serverID=" + serverID + ",serverName=" + serverName + ",gameRoleID=" + gameRoleID + ",gameRoleName=" + gameRoleName
                + ",gameUserLevel=" + gameUserLevel + ",vipLevel=" + vipLevel + ",gameBalance=" + gameBalance + ",partyName=" + partyName
                + ",profession=" + profession + ",roleCreateTime=" + roleCreateTime;
    }
}
