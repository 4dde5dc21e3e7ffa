/*
 * Sets up the analytics SDK with manual page collection and game statistics, then logs through
 * Log.e and reports errors through MobclickAgent; report relies on the activity that doInit
 * stores, so doInit has to run first.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class BuglyUtils {
    private static AppActivity app;

    public static void doInit(AppActivity _activity) {
        app = _activity;

        //友盟 SDK 初始化
        UMConfigure.init(app, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        // 手动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // 初始化游戏统计
        UMGameAgent.init(app);
    }

    protected static void log(String tag, String value) {
        Log.e(tag, value);
    }

    protected static void report(String value) {
        MobclickAgent.reportError(app, value);
    }
}
