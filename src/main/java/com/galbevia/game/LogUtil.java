/*
 * Writes the SDK's info and error lines under one tag and formats the full argument lists of a
 * payment and of a role report into single lines. It also reads two settings: the screen
 * orientation from the current configuration, and the GALBEVIA_ISFINISH meta-data through
 * Util.getMetaData.
 */
package com.galbevia.game;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.galbevia.game.lib.util.Util;

/**
 * The SDK's log lines, and two settings read from the app.
 */
public class LogUtil {
    private static final String TAG = "galbevia";

    public static void showLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void showLogError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void showLogOfPay(String uid, String cpOrderId, int amount, String productId, String productDesc, String productName, String currencyName, String vip, int level, String partyName, String roleId, String roleName, String serverId, String serverName, String ext, String balance, String ratio) {
        // Takes its arguments in the same order as Util.getPayInfo, so one argument list can serve
        // both calls.
        showLog(String.format("galbevia pay -> uid = %s,cpOrderId = %s,amount = %s,productId = %s,productDesc = %s,productName = %s,currencyName = %s,vip = %s,level = %s,partyName = %s,roleId = %s,roleName = %s,serverId = %s,serverName = %s,ext = %s,balance = %s,ratio = %s",
                uid, cpOrderId, amount, productId, productDesc, productName, currencyName, vip, level, partyName, roleId, roleName, serverId, serverName, ext, balance, ratio));
    }

    public static void showLogOfSubmitData(String uid, String serverId, String serverName, String roleId, String roleName, int level, String partyName, String roleType, String vip, String balance, int action, long time, long levelChangeTime) {
        // The order differs from Util.repUserInfo, which takes vip before roleType and has no
        // balance, so check the arguments when passing the same values to both.
        showLog(String.format("galbevia submitData -> uid = %s,serverId = %s,serverName = %s,roleId = %s,roleName = %s,level = %s,partyName = %s,roleType = %s,vip = %s,balance = %s,action = %s,time = %s,levelChangeTime = %s",
                uid, serverId, serverName, roleId, roleName, level, partyName, roleType, vip, balance, action, time, levelChangeTime));
    }

    /**
     * @return true when the screen is in landscape
     */
    public static boolean isScreenOrientation(Context context) {
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined orientation both give
        // false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return the GALBEVIA_ISFINISH setting: whether the SDK closes the game's activity on exit
     */
    public static boolean isFinish(Context context) {
        // Util.getMetaData turns a manifest boolean true into the text "true", which matches. Any
        // other value, such as 1, or an unset key giving null, yields false.
        return "true".equals(Util.getMetaData(context, "GALBEVIA_ISFINISH"));
    }
}
