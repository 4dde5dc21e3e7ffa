/*
 * Adapts a game's generic loader interface to a third-party payment and account SDK, with
 * CrashReport for crash reports and Tracking for analytics. Most methods cast the Context to
 * Activity and forward to the SDK singletons (Sdk, User, Payment, Platform). Results do not come
 * back from those calls: they arrive through notifiers that initSDK registers, and those notifiers
 * relay them to the single GALBEVIAListener. Login and pay replies are first checked with the
 * platform server through Util before the listener hears success. Three fields carry state between
 * calls: the game user id from login, and the server order id and yuan amount from pay.
 * setYNGameListener must run before initSDK, and initSDK before login, pay or role reporting.
 */
package com.galbevia.game.jar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.lhhyuc.Extend;
import com.lhhyuc.Payment;
import com.lhhyuc.Platform;
import com.lhhyuc.Sdk;
import com.lhhyuc.User;
import com.lhhyuc.entity.GameRoleInfo;
import com.lhhyuc.entity.OrderInfo;
import com.lhhyuc.entity.UserInfo;
import com.lhhyuc.notifier.ExitNotifier;
import com.lhhyuc.notifier.InitNotifier;
import com.lhhyuc.notifier.LoginNotifier;
import com.lhhyuc.notifier.LogoutNotifier;
import com.lhhyuc.notifier.PayNotifier;
import com.lhhyuc.notifier.SwitchAccountNotifier;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;
import com.galbevia.game.ILoader;
import com.galbevia.game.LogUtil;
import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.OneNineGameCallback;
import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.galbevia.game.lib.util.BlackUtil;
import com.galbevia.game.lib.util.TelephoneUtils;
import com.galbevia.game.lib.util.Util;
import com.galbevia.game.lib.util.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single eager instance serves the whole process, so the fields below hold state for the one
 * logged-in user and the last order.
 */
public class JarLoader implements ILoader {

    /**
     * Returned unchanged by getSdkVersion; JARVERSION plays the same role for getJarVersion.
     */
    public static String SDKVERSION = "2.0"; // SDK版本
    public static String JARVERSION = "2.0"; // Jar版本
    /**
     * Starts true and is overwritten in initSDK from the current screen orientation. The splash
     * parameter of the same name shadows it and does not change it.
     */
    public static boolean isLandscape = true;
    public static final boolean isTestUrl = true;
    public static final int testAmount = 100;
    public static String testproductName = "测试商品";
    /**
     * Created when the class loads. Together with the private constructor, this makes getInstance
     * return the same object on every call.
     */
    private static JarLoader ins = new JarLoader();
    /**
     * Receives every result this class reports. It must be set through setYNGameListener before
     * any callback fires, because no call checks it for null.
     */
    private GALBEVIAListener mListener;
    /**
     * The order id returned by the platform server in pay. PayNotifier.onSuccess reads it later,
     * so only the most recent pay request is tracked.
     */
    private String orderId_yn;
    /**
     * The last pay amount in yuan, derived from the fen amount in pay; for example, 600 gives 6.0.
     * It is passed to Tracking.setPayment when the SDK reports success.
     */
    private float ry_money;
    /**
     * Game-side user id from the login check reply. It stays null until loginafter succeeds, and
     * pay and submitData both send it to the server.
     */
    private String uid_togame = null;

    /**
     * Channel-side uid taken from the same login reply as uid_togame.
     */
    private String uid_channel;

    private JarLoader() {
    }

    public static JarLoader getInstance() {
        return ins;
    }


    @Override
    public String getJarVersion() {
        return JARVERSION;
    }

    @Override
    public String getSdkVersion() {
        return SDKVERSION;
    }

    @Override
    public void splash(final Context context, boolean isLandscape) {
        // Only logs the call. Neither the context nor the orientation flag is passed on.
        BlackUtil.showLogOfOneNineInterface(context, "闪屏接口 splash()");
    }


    @Override
    public void logout(final Context context) {
        BlackUtil.showLogOfOneNineInterface(context, "logout 注销了账号");
        // Asks the SDK to log out. For most games the listener hears the result later, from the
        // LogoutNotifier registered in initSDK.
        User.getInstance().logout((Activity) context);
        // For the two game ids tested here, the listener is told of the logout right away instead
        // of waiting for the notifier.
        if ("40".equals(Util.getGameId(context)) || "37".equals(Util.getGameId(context))) {
            LogUtil.showLog("游戏为剑侠逍遥");
            mListener.onLogoutSuccess();
        }
    }

    @Override
    public void application(Application context) {
        /**
         * bugly 初始化
         */
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // The channel, version name and package name are attached to every crash report, so
        // reports can be split by build.
        strategy.setAppChannel(Util.getChannel(context));
        strategy.setAppVersion(TelephoneUtils.getVersionName(context));
        strategy.setAppPackageName(context.getPackageName());
        // The crash app id is read from the package configuration. When it is absent, crash
        // reporting is skipped and only an error is logged.
        String appID = Util.getBugly(context);
        if (appID != null) {
            CrashReport.initCrashReport(context, appID, false, strategy);
        } else {
            LogUtil.showLogError("Bugly appid 未配置");
        }


    }

    @Override
    public void initSDK(final Context context) {
        LogUtil.showLog("galbevia - initSDK()");


        // Tracking is only set up when a key is configured. Without one, later Tracking calls in
        // this class still run, but nothing here sets Tracking up first.
        String trackKey = Util.getTrackKey(context);
        if (trackKey != null) {
            String channelid = Util.getTrackChannelId(context);
            LogUtil.showLog(channelid);
            /**
             * 初始化热云
             */
            Tracking.initWithKeyAndChannelId(context, trackKey, channelid);
        } else {
            LogUtil.showLogError("trackKey - 未配置");
        }


        /**
         * 获取分包基本参数
         */
        Util.init(context);

        /**
         * 判断屏幕方向
         */
        isLandscape = LogUtil.isScreenOrientation(context);
        // The listener is told init succeeded before Sdk.init has even run. The platform's own
        // init result below is only logged and never reaches the listener.
        mListener.onInitSuccess();


        Sdk.getInstance().onCreate((Activity) context);


        // 初始化平台回调
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtil.showLog("shifeng init success");
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                LogUtil.showLog("shifeng init fail");
            }
        });

        // 登陆平台回调
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The channel's uid and token are not trusted directly. They go to the platform
                // server through Util.checkLogin, and the listener learns the outcome only through
                // loginafter or the failure and cancel callbacks.
                String uid = userInfo.getUID();
                String token = userInfo.getToken();
                String ssoid = "";
                String userName = userInfo.getUserName();

                // Carries the channel type as a small JSON string in checkLogin's extra argument.
                // If put fails, the empty object "{}" is sent instead.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channelID", Extend.getInstance().getChannelType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The log line masks the token as "***" and sends an empty username, so
                // credentials never reach the log.
                LogUtil.showLog(String.format("galbevia %s 渠道登录成功返回信息-> uid = %s,token = %s,ssoid = %s,username = %s", Util.getChannel(context), uid, "***", ssoid, ""));
                Util.checkLogin(context, uid, token, ssoid, userName, jsonObject.toString(), new OneNineGameCallback() {

                    @Override
                    public void onOneNineGameSucess(String s) {
                        loginafter(s, context);
                    }

                    @Override
                    public void onOneNineGameFailure() {
                        mListener.onLoginFail();
                    }

                    @Override
                    public void onOneNineGameCancel() {
                        mListener.onLoginCancel();
                    }
                });
            }

            @Override
            public void onCancel() {
                mListener.onLoginCancel();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                mListener.onLoginFail();
            }
        });

        // 退出登陆平台回调
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // The listener hears of every platform logout. For the two game ids tested next,
                // the login screen is also reopened right away.
                mListener.onLogoutSuccess();
                if ("32".equals(Util.getGameId(context)) || "18".equals(Util.getGameId(context))) {
                    LogUtil.showLog("游戏为永恒联盟");
                    login(context);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
        // 切换账号登陆平台回调
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A switch is reported as a logout first, so the game drops the old role. The new
                // account then goes through the same server check as a normal login, but with an
                // empty extra string.
                mListener.onLogoutSuccess();
                String uid = userInfo.getUID();
                String token = userInfo.getToken();
                String ssoid = "";
                String userName = userInfo.getUserName();


                LogUtil.showLog(String.format("galbevia %s 渠道登录成功返回信息-> uid = %s,token = %s,ssoid = %s,username = %s", Util.getChannel(context), uid, "***", ssoid, ""));
                Util.checkLogin(context, uid, token, ssoid, userName, "", new OneNineGameCallback() {

                    @Override
                    public void onOneNineGameSucess(String s) {
                        loginafter(s, context);
                    }

                    @Override
                    public void onOneNineGameFailure() {
                        mListener.onLoginFail();
                    }

                    @Override
                    public void onOneNineGameCancel() {
                        mListener.onLoginCancel();
                    }
                });
            }

            // Cancel and failure on an account switch are ignored, so the listener hears nothing
            // in those cases.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });

        // 支付平台回调
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Uses orderId_yn and ry_money saved by the last pay call, not the ids passed to
                // this callback. If two orders overlap, the later one's values are the ones sent.
                Tracking.setPayment(orderId_yn, "default", "CNY", ry_money);
                mListener.onPaySuccess();
            }

            @Override
            public void onCancel(String cpOrderID) {
                mListener.onPayCancel();
            }

            @Override
            public void onFailed(String cpOrderID, String errCode, String errMsg) {
                mListener.onPayFail();
            }
        });

        // 退出平台回调
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Tracking is closed and the game notified before the Activity may be finished.
                // LogUtil.isFinish decides whether this class finishes it or leaves that to the
                // game.
                Tracking.exitSdk();
                mListener.onExitGame();
                if (LogUtil.isFinish(context)) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
        // 初始化
        Sdk.getInstance().init((Activity) context, Util.getAppId(context), Util.getAppKey(context));
    }

    /**
     * 登陆接口
     */
    @Override
    public void login(final Context context) {
        LogUtil.showLog("galbevia - login()");
        // Only opens the SDK login. The result comes back through the LoginNotifier registered in
        // initSDK, so initSDK must have run first.
        User.getInstance().login((Activity) context);
    }


    @Override
    public void changeAccount(final Context context) {
        LogUtil.showLog("galbevia - changeAccount()");
        // Same SDK call as logout, but without the direct listener notice. The outcome arrives
        // only through the LogoutNotifier or SwitchAccountNotifier.
        User.getInstance().logout((Activity) context);
    }

    @Override
    public void exitGame(final Context context) {
        LogUtil.showLog("galbevia - exitGame()");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the platform shows its own exit dialog, exit is called at once. Otherwise a
                // local confirm dialog asks first, and "取消" just dismisses it.
                boolean isShowExitDialog = Platform.getInstance().isShowExitDialog();
                if (isShowExitDialog) {
                    Sdk.getInstance().exit((Activity) context);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Sdk.getInstance().exit((Activity) context);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    /**
     * 登陆后
     *
     * @param msg
     * @param context
     */
    private void loginafter(String msg, final Context context) {
        // Parses the platform server's login reply. Only a reply whose result field is 1 counts as
        // success; a missing field reads as 0 through optInt and counts as failure, as does
        // unparsable JSON.
        try {
            JSONObject obj = new JSONObject(msg);
            int result = obj.optInt("result");
            if (1 == result) {
                // Both ids are stored for later calls. If a field is missing, optString yields an
                // empty string rather than null.
                uid_togame = obj.optString("userid");
                uid_channel = obj.optString("uid");
                String sessionid = obj.optString("sessionid");
                // A new JSON object holding only result, userid and sessionid is built for the
                // game, so the channel uid in the reply is not passed on.
                JSONObject newObj = new JSONObject();
                newObj.put("result", 1);
                newObj.put("userid", uid_togame);
                newObj.put("sessionid", sessionid);

                mListener.onLoginSuccess(newObj.toString());

                Tracking.setLoginSuccessBusiness(uid_togame);

            } else {
                mListener.onLoginFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mListener.onLoginFail();
        }

    }

    /**
     * 支付接口
     *
     * @param context
     */
    @Override
    public void pay(final Context context, final GALBEVIAPayInfo info) {
        // Places the order with the platform server first. The reply then decides between a web
        // payment page and the SDK's native payment, and every outcome ends in exactly one
        // listener call.
        LogUtil.showLog("galbevia - pay()");

        final String cpOrderId = info.orderId;
        final int amount = info.amount;
        final String productId = info.productId;
        final String productDesc = info.productDesc;
        final String productName = info.productName;
        final int level = info.roleLevel;
        final String roleId = info.roleId;
        final String roleName = info.roleName;
        final String serverId = info.serverId;
        final String serverName = info.serverName;
        final String yuanbao = info.currencyName;
        final String vip = info.vipLevel;
        final String partyName = info.partyName;
        final String balance = info.balance;
        final String ratio = info.ratio;
        final String ext = info.ext;
        // Logs every order field before the server call, using uid_togame, which is still null if
        // no login has succeeded.
        LogUtil.showLogOfPay(uid_togame, cpOrderId, amount, productId, productDesc, productName, yuanbao, vip, level, partyName, roleId, roleName, serverId, serverName, ext, balance, ratio);

        /**
         * 平台服务器下单
         */

        Util.getPayInfo(context, uid_togame, cpOrderId, amount, productId, productDesc, productName, yuanbao, vip, level, partyName, roleId, roleName, serverId, serverName, ext, balance, ratio, new OneNineGameCallback() {
            @Override
            public void onOneNineGameSucess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    int result = obj.optInt("result");
                    // Both order fields are overwritten before the result check, so even a failed
                    // reply replaces the values used by PayNotifier.
                    orderId_yn = obj.optString("orderid");
                    // The amount is in fen and is divided by 100.0 to get yuan for Tracking; for
                    // example, 650 becomes 6.5.
                    ry_money = (float) (amount / 100.0);
                    if (1 == result) {
                        String swop = obj.optString("swop");    // 判断1走H5支付
                        //H5支付
                        if ("1".equals(swop)) {
                            String url = obj.optString("url");

                            Intent intent = new Intent(context,
                                    WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("name", "充值支付");
                            intent.putExtra("orderId", orderId_yn);
                            intent.putExtra("amount", ry_money);
                            // This flag lets startActivity work even when the context is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            LogUtil.showLog("galbevia PayWeb -> " + url);
                            // The listener is handed to the web page through a static setter
                            // before the page starts, so the page can report pay results directly.
                            WebViewActivity.setPayLisener(mListener);
                            context.startActivity(intent);

                        } else {
                            try {
                                //调用SDK支付
                                GameRoleInfo cRoleInfo = new GameRoleInfo();
                                cRoleInfo.setServerID(serverId);
                                cRoleInfo.setServerName(serverName);
                                cRoleInfo.setGameRoleName(roleName);
                                cRoleInfo.setGameRoleID(roleId);
                                cRoleInfo.setGameBalance(balance);
                                long currentTimeMillis = System.currentTimeMillis();
                                // The first 10 characters of the 13-digit millisecond clock are
                                // the whole seconds; for example, 1234567890123 becomes
                                // "1234567890". The current time, not the role's real creation
                                // time, is what gets sent here.
                                String substring = String.valueOf(currentTimeMillis).substring(0, 10);
                                LogUtil.showLog("substring -> " + substring);
                                cRoleInfo.setRoleCreateTime(substring);
                                cRoleInfo.setVipLevel(vip);
                                cRoleInfo.setGameUserLevel(String.valueOf(level));
                                cRoleInfo.setPartyName(partyName);

                                OrderInfo orderInfo = new OrderInfo();
                                // The SDK order carries the server's order id, not the game's
                                // cpOrderId, and that id comes back in the PayNotifier callbacks.
                                orderInfo.setCpOrderID(orderId_yn);
                                orderInfo.setGoodsName(productName);
                                orderInfo.setGoodsDesc(productDesc);
                                // The count gets the raw fen value, while the amount uses integer
                                // division; for example, 650 gives a count of 650 and an amount of
                                // 6.
                                orderInfo.setCount(amount);
                                orderInfo.setAmount(amount / 100);
                                orderInfo.setGoodsID(productId);
                                orderInfo.setExtrasParams(ext);

                                Payment.getInstance().pay((Activity) context, orderInfo, cRoleInfo);

                            } catch (NumberFormatException e) {
                                mListener.onPayFail();
                                e.printStackTrace();
                            }

                        }
                    } else {
                        mListener.onPayFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onPayFail();
                }
            }

            @Override
            public void onOneNineGameFailure() {
                mListener.onPayFail();
            }

            @Override
            public void onOneNineGameCancel() {
                mListener.onPayCancel();
            }
        });

    }


    /**
     * 创建角色 角色信息上报
     * 2:创建 3:登陆 4:升级 5:角色退出
     *
     * @param context
     * @param roleInfo
     */
    @Override
    public void createRole(final Context context, GALBEVIARoleInfo roleInfo) {
        LogUtil.showLog("galbevia - createRole()");

        // A null role shows a toast and stops, so nothing is reported and the SDK is not told.
        if (roleInfo == null) {
            Util.toast(context, "roleInfo为空，数据采集失败");
            return;
        }
        String serviceId = roleInfo.serverId;
        String serviceName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int level = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vip = roleInfo.vipLevel;
        String gameMoney = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;


        // A 13-digit time is taken to be milliseconds and turned into seconds; for example,
        // 1234567890123 becomes 1234567890. Other lengths, including 0, pass through unchanged.
        if ((roleCTime + "").length() == 13) {
            roleCTime = roleCTime / 1000;
        }
        if ((rolechangeTime + "").length() == 13) {
            rolechangeTime = rolechangeTime / 1000;
        }


        int action = 2;
        submitData(context, serviceId, serviceName, roleId, roleName, level, partyName, roleType, vip, gameMoney, action, roleCTime, rolechangeTime);

        GameRoleInfo cRoleInfo = new GameRoleInfo();

        cRoleInfo.setServerID(serviceId);
        cRoleInfo.setServerName(serviceName);
        cRoleInfo.setGameRoleName(roleName);
        cRoleInfo.setGameRoleID(roleId);
        cRoleInfo.setGameBalance(gameMoney);
        cRoleInfo.setVipLevel(vip);
        cRoleInfo.setGameUserLevel(String.valueOf(level));
        cRoleInfo.setPartyName(partyName);
        cRoleInfo.setRoleCreateTime(String.valueOf(roleCTime));
        cRoleInfo.setProfession(roleType);

        // The profession slot gets the role type, and the create time sent is the value already
        // converted to seconds.
        User.getInstance().setGameRoleInfo((Activity) context, cRoleInfo, true);
        enterGame(context, roleInfo);
    }

    /**
     * 登陆 角色信息上报
     *
     * @param context
     * @param roleInfo
     */
    @Override
    public void enterGame(final Context context, GALBEVIARoleInfo roleInfo) {
        LogUtil.showLog("galbevia - enterGame()");
        if (roleInfo == null) {
            Util.toast(context, "roleInfo为空，数据采集失败");
            return;
        }
        String serviceId = roleInfo.serverId;
        String serviceName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int level = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vip = roleInfo.vipLevel;
        String gameMoney = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;


        // The same 13-digit millisecond-to-second rule as createRole; other lengths pass through
        // unchanged.
        if ((roleCTime + "").length() == 13) {
            roleCTime = roleCTime / 1000;
        }
        if ((rolechangeTime + "").length() == 13) {
            rolechangeTime = rolechangeTime / 1000;
        }


        int action = 3;
        submitData(context, serviceId, serviceName, roleId, roleName, level, partyName, roleType, vip, gameMoney, action, roleCTime, rolechangeTime);


        GameRoleInfo cRoleInfo = new GameRoleInfo();

        cRoleInfo.setServerID(serviceId);
        cRoleInfo.setServerName(serviceName);
        cRoleInfo.setGameRoleName(roleName);
        cRoleInfo.setGameRoleID(roleId);
        cRoleInfo.setGameBalance(gameMoney);
        cRoleInfo.setVipLevel(vip);
        cRoleInfo.setGameUserLevel(String.valueOf(level));
        cRoleInfo.setPartyName(partyName);
        cRoleInfo.setRoleCreateTime(String.valueOf(roleCTime));
        cRoleInfo.setProfession(roleType);

        User.getInstance().setGameRoleInfo((Activity) context, cRoleInfo, false);


    }

    /**
     * 升级 角色信息上报
     *
     * @param context
     * @param roleInfo
     */
    @Override
    public void levelChange(final Context context, GALBEVIARoleInfo roleInfo) {
        LogUtil.showLog("galbevia - levelChange()");
        if (roleInfo == null) {
            Util.toast(context, "roleInfo为空，数据采集失败");
            return;
        }
        String serviceId = roleInfo.serverId;
        String serviceName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int level = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vip = roleInfo.vipLevel;
        String gameMoney = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;


        // The same 13-digit millisecond-to-second rule as the other role reports.
        if ((roleCTime + "").length() == 13) {
            roleCTime = roleCTime / 1000;
        }
        if ((rolechangeTime + "").length() == 13) {
            rolechangeTime = rolechangeTime / 1000;
        }


        int action = 4;
        submitData(context, serviceId, serviceName, roleId, roleName, level, partyName, roleType, vip, gameMoney, action, roleCTime, rolechangeTime);


        GameRoleInfo cRoleInfo = new GameRoleInfo();

        cRoleInfo.setServerID(serviceId);
        cRoleInfo.setServerName(serviceName);
        cRoleInfo.setGameRoleName(roleName);
        cRoleInfo.setGameRoleID(roleId);
        cRoleInfo.setGameBalance(gameMoney);
        cRoleInfo.setVipLevel(vip);
        cRoleInfo.setGameUserLevel(String.valueOf(level));
        cRoleInfo.setPartyName(partyName);
        cRoleInfo.setRoleCreateTime(String.valueOf(roleCTime));
        cRoleInfo.setProfession(roleType);

        User.getInstance().setGameRoleInfo((Activity) context, cRoleInfo, false);


    }

    /**
     * 角色退出 角色信息上报
     *
     * @param context
     * @param roleInfo
     */
    @Override
    public void roleExit(final Context context, GALBEVIARoleInfo roleInfo) {
        LogUtil.showLog("galbevia - roleExit()");
        if (roleInfo == null) {
            Util.toast(context, "roleInfo为空，数据采集失败");
            return;
        }
        String serviceId = roleInfo.serverId;
        String serviceName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int level = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vip = roleInfo.vipLevel;
        String gameMoney = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;


        // The same 13-digit millisecond-to-second rule as the other role reports.
        if ((roleCTime + "").length() == 13) {
            roleCTime = roleCTime / 1000;
        }
        if ((rolechangeTime + "").length() == 13) {
            rolechangeTime = rolechangeTime / 1000;
        }


        int action = 5;
        submitData(context, serviceId, serviceName, roleId, roleName, level, partyName, roleType, vip, gameMoney, action, roleCTime, rolechangeTime);

    }

    /**
     * 把角色信息上报到平台
     *
     * @param context
     * @param serviceid
     * @param serviceName
     * @param roleId
     * @param roleName
     * @param level
     * @param partyName
     * @param roleType
     * @param vip
     * @param gamemoney
     * @param action
     * @param time
     * @param levchangetime
     */
    private void submitData(Context context, String serviceid, String serviceName, String roleId, String roleName, int level, String partyName, String roleType, String vip, String gamemoney, int action, long time, long levchangetime) {

        // Shared by the four role reports. It tags each report with uid_togame, so reports sent
        // before a successful login carry a null user id.
        LogUtil.showLogOfSubmitData(uid_togame, serviceid, serviceName, roleId, roleName, level, partyName, roleType, vip, gamemoney, action, time, levchangetime);
        /**
         * 平台服务器
         */
        Util.repUserInfo(context, uid_togame, serviceid, serviceName, roleId, roleName, level, partyName, vip, "无", action, time, levchangetime);


    }


    @Override
    public void onResume(Context context) {
        LogUtil.showLog("galbevia - onResume()");
        Sdk.getInstance().onResume((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        LogUtil.showLog("galbevia - onPause()");
        Sdk.getInstance().onPause((Activity) context);
    }

    @Override
    public void onStart(Context context) {
        LogUtil.showLog("galbevia - onStart()");
        Sdk.getInstance().onStart((Activity) context);
    }

    @Override
    public void onStop(Context context) {
        LogUtil.showLog("galbevia - onStop()");
        Sdk.getInstance().onStop((Activity) context);
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.showLog("galbevia - onRestart()");
        Sdk.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.showLog("galbevia - onDestroy()");
        Sdk.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Intent intent, Context context) {
        LogUtil.showLog("galbevia - onNewIntent()");
        // Only the intent is forwarded; the context is used for nothing.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed(Context context) {
        LogUtil.showLog("galbevia - onBackPressed()");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.showLog("galbevia - onActivityResult()");
        Sdk.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        LogUtil.showLog("galbevia - onConfigurationChanged()");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.showLog("galbevia - onRequestPermissionsResult()");
    }


    @Override
    public void setYNGameListener(GALBEVIAListener listener) {
        mListener = listener;
    }

}
