/*
 * Holds one order as plain public fields with no checks: unset strings stay null, unset ints stay
 * 0, and ratio and balance are kept as text.
 */
package com.galbevia.game.bean;

/**
 * 支付信息, filled by the game and read by JarLoader.pay
 */
public class GALBEVIAPayInfo {
    public String orderId;
    public int amount; // 金额, in hundredths of a yuan
    public String productId;
    public String productName;
    public String productDesc;
    public int roleLevel;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String currencyName;
    public String vipLevel;
    public String balance;
    public String partyName;
    public String ratio;
    public String ext;
}
