/*
 * Logs an SDK interface call with the caller's class name appended, such as "login (AppActivity)"
 * for a call made from AppActivity.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

import com.galbevia.game.LogUtil;

public class BlackUtil {
    /**
     * Logs a call of the SDK's interface.
     */
    public static void showLogOfOneNineInterface(Context context, String msg) {
        LogUtil.showLog("galbevia 接口调用 -> " + msg + " (" + context.getClass().getSimpleName() + ")");
    }
}
