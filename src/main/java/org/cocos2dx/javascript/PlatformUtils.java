/*
 * Connects the Cocos JS layer with the GALBEVIA SDK in both directions. Requests from JS (login,
 * account change, role events, payment) are posted to the Android UI thread, and role and payment
 * data arrive as JSON strings that are copied into SDK info objects. SDK results come back through
 * one listener, registered in doInit, which calls cc.PlatformUtils functions on the GL thread
 * through evalString. doInit also reads the channel from manifest meta-data into channel_type,
 * which getChannel returns.
 */
package org.cocos2dx.javascript;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galbevia.game.GALBEVIA;
import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Bridge between the JS layer and GALBEVIA. doInit must run first, because every other method uses
 * the stored activity.
 */
public class PlatformUtils {
    /**
     * Empty until doInit runs. After that it holds the manifest value, null when the key is absent
     * (Bundle.getString returns null), or "000000" when the lookup throws.
     */
    public static String channel_type = "";
    /**
     * Set in doInit and read by every listener callback and request method.
     */
    private static AppActivity app;

    static void doInit(AppActivity _activity) {
        app = _activity;
        // The listener is set before initSDK below, so it is already in place when the SDK starts.
        // Init success and failure are not forwarded to JS.
        GALBEVIA.getInstance().setYNGameListener(new GALBEVIAListener() {
            //YNSDK初始化成功
            @Override
            public void onInitSuccess() {
            }

            //YNSDK初始化失败
            @Override
            public void onInitFail(String msg) {
            }

            //登录成功的回调
            @Override
            public void onLoginSuccess(final String token) {
                // evalString must run on the GL thread, where the JS engine runs, so each callback
                // posts a Runnable instead of evaluating on the SDK's thread. String.valueOf turns
                // a null token into the text null, so JS then receives the string "null" rather
                // than null. A token such as ab"c arrives as the literal "ab\"c".
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // token 作为 JS 字符串字面量传入，需转义
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.loginSuccess(" + JSONObject.quote(String.valueOf(token)) + ")");
                    }
                });

            }

            //登录失败的回调
            @Override
            public void onLoginFail() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login failure and login cancel both pass no arguments, so JS can tell
                        // them apart only by which function is called.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.loginFail()");
                    }
                });
            }

            //登录取消的回调
            @Override
            public void onLoginCancel() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.loginCancel()");
                    }
                });
            }

            //用户注销的回调
            @Override
            public void onLogoutSuccess() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.logoutSuccess()");
                    }
                });

            }

            //支付取消的回调
            @Override
            public void onPayCancel() {
                // The pay callbacks pass no order data, so JS gets no order id with the outcome.
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.payCancel()");
                    }
                });

            }

            //支付失败的回调
            @Override
            public void onPayFail() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.payFail()");
                    }
                });

            }

            //支付成功的回调
            @Override
            public void onPaySuccess() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.PlatformUtils.paySuccess()");
                    }
                });

            }

            //用户退出游戏
            @Override
            public void onExitGame() {
                // Finishes the activity directly, without notifying JS and on whatever thread the
                // SDK calls from.
                app.finish();
            }

        });
        // Started with the activity stored in app; every later SDK call also passes app.
        GALBEVIA.getInstance().initSDK(app);

        try {
            PackageManager packageManager = app.getPackageManager();
            // GET_META_DATA is required, because without it applicationInfo.metaData is not
            // filled. If the application has no meta-data at all, metaData is null and the
            // resulting NullPointerException falls into the catch below.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            //在<application>节点里面的<meta-data>的android:name值
            // 游戏自行获取渠道信息
            channel_type = applicationInfo.metaData.getString("GALBEVIA_CHANNELTYPE");
        } catch (Exception e) {
            // Reached on NameNotFoundException or a null metaData. A missing key alone does not
            // throw and leaves channel_type null.
            channel_type = "000000";
        }
    }

    /**
     * Returns the value cached by doInit; before doInit runs it is the empty string.
     */
    protected static String getChannel() {
        return channel_type;
    }

    /**
     * Always true, so JS may always offer account change.
     */
    protected static boolean canChange() {
        return true;
    }

    /**
     * Account change is done as an SDK logout on the UI thread. The method returns nothing, so any
     * result can reach JS only through the listener.
     */
    protected static void doChange() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GALBEVIA.getInstance().logout(app);
            }
        });

    }

    /**
     * JS bridge calls arrive on the GL thread, so the SDK login is posted to the UI thread. The
     * listener's login callbacks then forward the outcome to JS.
     */
    protected static void doLogin() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GALBEVIA.getInstance().login(app);
            }
        });
    }


    /**
     * Expects a JSON object with all eleven role keys. The same parsing is repeated in doEnterGame
     * and doLevelChange, so a key change has to be made in all three.
     */
    protected static void doCreateRole(final String json) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing key or an unconvertible type throws JSONException, and then no role
                // is sent to the SDK.
                GALBEVIARoleInfo roleInfo = new GALBEVIARoleInfo();
                try {
                    JSONObject o = new JSONObject(json);
                    roleInfo.serverId = o.getString("serverId");
                    roleInfo.serverName = o.getString("serverName");
                    roleInfo.roleId = o.getString("roleId");
                    roleInfo.roleName = o.getString("roleName");
                    // getInt and getLong also accept numeric strings, so "roleLevel":"12" gives 12
                    // while "12a" throws. getString turns numbers into text, so "vipLevel":3 gives
                    // "3".
                    roleInfo.roleLevel = o.getInt("roleLevel");
                    roleInfo.roleType = o.getString("roleType");
                    roleInfo.partyName = o.getString("partyName");
                    roleInfo.vipLevel = o.getString("vipLevel");
                    roleInfo.balance = o.getString("balance");
                    roleInfo.roleCTime = o.getLong("roleCTime");
                    roleInfo.rolechangeTime = o.getLong("rolechangeTime");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips createRole, so a half-filled roleInfo is not sent.
                    return;
                }
                GALBEVIA.getInstance().createRole(app, roleInfo);
            }
        });
    }

    /**
     * Reads the same role JSON as doCreateRole and reports it through enterGame. A parse failure
     * prints the stack trace and skips the SDK call.
     */
    protected static void doEnterGame(final String json) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GALBEVIARoleInfo roleInfo = new GALBEVIARoleInfo();
                try {
                    JSONObject o = new JSONObject(json);
                    roleInfo.serverId = o.getString("serverId");
                    roleInfo.serverName = o.getString("serverName");
                    roleInfo.roleId = o.getString("roleId");
                    roleInfo.roleName = o.getString("roleName");
                    roleInfo.roleLevel = o.getInt("roleLevel");
                    roleInfo.roleType = o.getString("roleType");
                    roleInfo.partyName = o.getString("partyName");
                    roleInfo.vipLevel = o.getString("vipLevel");
                    roleInfo.balance = o.getString("balance");
                    roleInfo.roleCTime = o.getLong("roleCTime");
                    roleInfo.rolechangeTime = o.getLong("rolechangeTime");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                GALBEVIA.getInstance().enterGame(app, roleInfo);
            }
        });
    }

    /**
     * Reads the same role JSON again and reports it through levelChange, with the same skip on a
     * parse failure.
     */
    protected static void doLevelChange(final String json) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GALBEVIARoleInfo roleInfo = new GALBEVIARoleInfo();
                try {
                    JSONObject o = new JSONObject(json);
                    roleInfo.serverId = o.getString("serverId");
                    roleInfo.serverName = o.getString("serverName");
                    roleInfo.roleId = o.getString("roleId");
                    roleInfo.roleName = o.getString("roleName");
                    roleInfo.roleLevel = o.getInt("roleLevel");
                    roleInfo.roleType = o.getString("roleType");
                    roleInfo.partyName = o.getString("partyName");
                    roleInfo.vipLevel = o.getString("vipLevel");
                    roleInfo.balance = o.getString("balance");
                    roleInfo.roleCTime = o.getLong("roleCTime");
                    roleInfo.rolechangeTime = o.getLong("rolechangeTime");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                GALBEVIA.getInstance().levelChange(app, roleInfo);
            }
        });
    }

    /**
     * Expects sixteen order keys. amount and roleLevel go through getInt, so a numeric string such
     * as "600" becomes 600, while ratio and ext are kept as strings. The outcome reaches JS
     * through the listener's pay callbacks.
     */
    protected static void doPay(final String json) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GALBEVIAPayInfo payInfo = new GALBEVIAPayInfo();
                try {
                    JSONObject o = new JSONObject(json);
                    payInfo.orderId = o.getString("orderId");
                    payInfo.amount = o.getInt("amount");
                    payInfo.productId = o.getString("productId");
                    payInfo.productName = o.getString("productName");
                    payInfo.productDesc = o.getString("productDesc");
                    payInfo.roleLevel = o.getInt("roleLevel");
                    payInfo.roleId = o.getString("roleId");
                    payInfo.roleName = o.getString("roleName");
                    payInfo.serverId = o.getString("serverId");
                    payInfo.serverName = o.getString("serverName");
                    payInfo.currencyName = o.getString("currencyName");
                    payInfo.vipLevel = o.getString("vipLevel");
                    payInfo.balance = o.getString("balance");
                    payInfo.partyName = o.getString("partyName");
                    payInfo.ratio = o.getString("ratio");
                    payInfo.ext = o.getString("ext");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GALBEVIA.getInstance().pay(app, payInfo);
            }
        });

    }

    /**
     * Unlike the other requests, this calls the SDK on the caller's thread without posting to the
     * UI thread; the activity itself is finished in onExitGame.
     */
    static void doExit() {
        GALBEVIA.getInstance().exitGame(app);
    }
}
