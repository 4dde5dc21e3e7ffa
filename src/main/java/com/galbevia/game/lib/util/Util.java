/*
 * Reads the package's settings from the manifest meta-data and sends requests to the platform
 * server. Every getter goes through getMetaData, which uses the Bundle cached by init or, before
 * init, reads the manifest again on each call. The three request methods start from baseParams,
 * add their own fields and hand the map to post. A null callback, as repUserInfo passes, means the
 * reply is only logged.
 */
package com.galbevia.game.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galbevia.game.LogUtil;
import com.galbevia.game.lib.callback.OneNineGameCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The package's settings, read from the <meta-data> of its <application>, and the calls to the
 * platform server.
 */
public class Util {
    /**
     * Read by init; until then each getter reads the settings itself.
     */
    private static Bundle metaData;

    /**
     * 获取分包基本参数
     */
    public static void init(Context context) {
        // Never reset afterwards; the manifest does not change while the app runs, so one read
        // serves every later getter.
        metaData = readMetaData(context);
    }

    private static Bundle readMetaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data gives a null Bundle, and an empty one in its place lets
            // getMetaData call get without a null check.
            return bundle != null ? bundle : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is treated the same as having no settings at all.
            return new Bundle();
        }
    }

    /**
     * @return the setting as text (a number or boolean value included), null when it is unset
     */
    public static String getMetaData(Context context, String key) {
        // Before init this falls back to a fresh read, so getters work in any order but repeat the
        // PackageManager lookup each time.
        Bundle bundle = metaData != null ? metaData : readMetaData(context);
        Object value = bundle.get(key);
        // The manifest parser stores numeric and boolean values as such, so String.valueOf turns
        // an Integer 1001 into "1001" and a boolean true into "true".
        return value == null ? null : String.valueOf(value);
    }

    public static String getGameId(Context context) {
        return getMetaData(context, "GALBEVIA_GAMEID");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "GALBEVIA_CHANNEL");
    }

    public static String getBugly(Context context) {
        return getMetaData(context, "GALBEVIA_BUGLY_APPID");
    }

    public static String getTrackKey(Context context) {
        return getMetaData(context, "GALBEVIA_TRACK_KEY");
    }

    public static String getTrackChannelId(Context context) {
        return getMetaData(context, "GALBEVIA_TRACK_CHANNELID");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "GALBEVIA_APPID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "GALBEVIA_APPKEY");
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 平台服务器登录校验; the reply holds result, userid, uid and sessionid
     */
    public static void checkLogin(Context context, String uid, String token, String ssoid, String userName, String extData, OneNineGameCallback callback) {
        Map<String, String> params = baseParams(context);
        params.put("uid", uid);
        params.put("token", token);
        params.put("ssoid", ssoid);
        params.put("username", userName);
        params.put("ext", extData);
        post(context, "checkLogin", params, callback);
    }

    /**
     * 平台服务器下单; the reply holds result, orderid, swop and url
     */
    public static void getPayInfo(Context context, String uid, String cpOrderId, int amount, String productId, String productDesc, String productName, String currencyName, String vip, int level, String partyName, String roleId, String roleName, String serverId, String serverName, String ext, String balance, String ratio, OneNineGameCallback callback) {
        Map<String, String> params = baseParams(context);
        params.put("userid", uid);
        params.put("cporderid", cpOrderId);
        // Numbers go out as decimal text, so an amount of 600 is sent as amount=600.
        params.put("amount", String.valueOf(amount));
        params.put("productid", productId);
        params.put("productdesc", productDesc);
        params.put("productname", productName);
        params.put("currencyname", currencyName);
        params.put("vip", vip);
        params.put("level", String.valueOf(level));
        params.put("partyname", partyName);
        params.put("roleid", roleId);
        params.put("rolename", roleName);
        params.put("serverid", serverId);
        params.put("servername", serverName);
        params.put("ext", ext);
        params.put("balance", balance);
        params.put("ratio", ratio);
        post(context, "getPayInfo", params, callback);
    }

    /**
     * 角色信息上报; action 2:创建 3:登陆 4:升级 5:角色退出
     */
    public static void repUserInfo(Context context, String uid, String serverId, String serverName, String roleId, String roleName, int level, String partyName, String vip, String roleType, int action, long time, long levelChangeTime) {
        Map<String, String> params = baseParams(context);
        params.put("userid", uid);
        params.put("serverid", serverId);
        params.put("servername", serverName);
        params.put("roleid", roleId);
        params.put("rolename", roleName);
        params.put("level", String.valueOf(level));
        params.put("partyname", partyName);
        params.put("vip", vip);
        params.put("roletype", roleType);
        params.put("action", String.valueOf(action));
        params.put("time", String.valueOf(time));
        params.put("levelchangetime", String.valueOf(levelChangeTime));
        post(context, "repUserInfo", params, null);
    }

    private static Map<String, String> baseParams(Context context) {
        // A LinkedHashMap keeps insertion order, so every form begins gameid, channel, appid,
        // followed by the call's own fields in the order they were put.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("gameid", getGameId(context));
        params.put("channel", getChannel(context));
        params.put("appid", getAppId(context));
        return params;
    }

    /**
     * POSTs the form to the server named by GALBEVIA_SERVER_URL off the UI thread, then hands the
     * reply text to the callback on the UI thread.
     */
    private static void post(Context context, final String path, final Map<String, String> params, final OneNineGameCallback callback) {
        // Read on the calling thread before the worker starts; the path is appended with no
        // separator, so the setting needs its own trailing slash.
        final String server = getMetaData(context, "GALBEVIA_SERVER_URL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null after any IOException, and that null later selects the failure
                // callback.
                String reply = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        // Keys and values are URL-encoded as UTF-8, and a null value is sent as
                        // empty, so an unset uid becomes "uid=" rather than the text null.
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    // With GALBEVIA_SERVER_URL unset, the text starts with "null" and the URL is
                    // malformed. The resulting IOException ends in onOneNineGameFailure.
                    HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
                    // Each timeout is 10 seconds, so a silent server ends in failure instead of
                    // blocking the thread indefinitely.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream throws an IOException for an error status such as 404 or 500,
                    // so those replies also end in failure.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // read blocks until at least one byte arrives and returns -1 at the end, so
                    // the loop stops only at end of stream.
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    in.close();
                    // An empty body still counts as a reply and reaches onOneNineGameSucess as an
                    // empty string.
                    reply = body.toString("UTF-8");
                    LogUtil.showLog("galbevia " + path + " <- " + reply);
                } catch (IOException e) {
                    LogUtil.showLogError("galbevia " + path + " failed: " + e);
                }
                if (callback == null) {
                    return;
                }
                final String result = reply;
                // Posting to the main looper lets the callback touch views. Each request runs on
                // its own thread, so replies to several requests may arrive in any order.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onOneNineGameFailure();
                        } else {
                            callback.onOneNineGameSucess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
