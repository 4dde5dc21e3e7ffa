/*
 * Runs the game's AppActivity with the server and lhhyuc channel SDK that GameTestBase prepares,
 * and checks what calls to PlatformUtils, JarLoader and the channel notifiers lead to. The
 * outcomes checked are the JS strings handed to Cocos2dxJavascriptJavaBridge, server records, log
 * lines and toasts. Most tests begin with login(), since role and pay reports carry the logged-in
 * userid. The base resets the account, pay answer and JS list before each test, so the tests do
 * not depend on each other's order.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galbevia.game.jar.JarLoader;
import com.galbevia.game.lib.util.Util;
import com.galbevia.game.lib.util.WebViewActivity;
import com.lhhyuc.Payment;
import com.lhhyuc.Platform;
import com.lhhyuc.User;
import com.lhhyuc.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends GameTestBase {
    /**
     * The login-success JS for user alice, cut before the session id so the match does not depend
     * on its value.
     */
    private static final String LOGIN_ALICE = "cc.PlatformUtils.loginSuccess(\"{\\\"result\\\":1,\\\"userid\\\":\\\"lhhyuc_alice\\\",\\\"sessionid\\\":";

    /**
     * Builds the role JSON the game's JS passes; the role tests give cTime and changeTime in
     * milliseconds.
     */
    private static String role(int level, long cTime, long changeTime) {
        return "{\"serverId\":\"s1\",\"serverName\":\"一区\",\"roleId\":\"r1\",\"roleName\":\"阿龙\",\"roleLevel\":" + level
                + ",\"roleType\":\"战士\",\"partyName\":\"\",\"vipLevel\":\"1\",\"balance\":\"9\",\"roleCTime\":" + cTime + ",\"rolechangeTime\":" + changeTime + "}";
    }

    /**
     * amount is in hundredths: order(600) reaches the channel as amount=6.0 and order(650) reaches
     * tracking as 6.5.
     */
    private static String order(int amount) {
        return "{\"orderId\":\"o1\",\"amount\":" + amount + ",\"productId\":\"p1\",\"productName\":\"60元宝\",\"productDesc\":\"d\",\"roleLevel\":2,"
                + "\"roleId\":\"r1\",\"roleName\":\"阿龙\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"currencyName\":\"元宝\",\"vipLevel\":\"1\","
                + "\"balance\":\"9\",\"partyName\":\"\",\"ratio\":\"10\",\"ext\":\"x\"}";
    }

    /**
     * doLogin signs in with the account the base set (alice, t1), which is checked with the server
     * before the JS hears of it.
     */
    private void login() throws Exception {
        startGame();
        PlatformUtils.doLogin();
        awaitJs(LOGIN_ALICE);
    }

    @Test
    public void gameStartInitsSdkAndReportsForJs() throws Exception {
        startGame();
        assertEquals("galbevia_demo", PlatformUtils.getChannel());
        assertTrue(logged("Tracking", "init key=demo_track_key channel=lhhyuc"));
        assertTrue(logged("lhhyuc", "init appId=demo_appid"));
        assertTrue(logged("galbevia", "shifeng init success"));
        // With a Bugly app id present in the meta-data, the not-configured message must not be
        // logged.
        assertFalse(logged("galbevia", "Bugly appid 未配置"));
        assertTrue(PlatformUtils.canChange());
        BuglyUtils.log("game", "hello");
        BuglyUtils.report("broken");
        assertTrue(logged("game", "hello"));
    }

    @Test
    public void unsetKeysSkipBuglyAndTracking() throws Exception {
        // Removing meta-data keys only takes effect once Util.init reads them again, so init runs
        // before the game starts.
        settings().remove("GALBEVIA_BUGLY_APPID");
        settings().remove("GALBEVIA_TRACK_KEY");
        Util.init(RuntimeEnvironment.getApplication());
        startGame();
        assertTrue(logged("galbevia", "Bugly appid 未配置"));
        assertTrue(logged("galbevia", "trackKey - 未配置"));
        assertFalse(logged("Tracking", "init"));
    }

    @Test
    public void loginReachesJsThroughServerCheck() throws Exception {
        login();
        assertTrue(server.records.contains("login uid=alice result=1"));
        assertTrue(logged("Tracking", "login lhhyuc_alice"));
    }

    @Test
    public void loginFailsOrCancels() throws Exception {
        startGame();
        // evaluated is not cleared between the three attempts, so each awaitJs matches the new
        // callback right after the previous one: an empty token gives loginFail, no account gives
        // loginCancel, and a valid account with the server stopped gives loginFail.
        User.getInstance().setAccount("alice", "");
        PlatformUtils.doLogin();
        awaitJs("cc.PlatformUtils.loginFail()");
        User.getInstance().setAccount(null, null);
        PlatformUtils.doLogin();
        awaitJs("cc.PlatformUtils.loginFail()", "cc.PlatformUtils.loginCancel()");
        server.stop();
        User.getInstance().setAccount("alice", "t1");
        PlatformUtils.doLogin();
        awaitJs("cc.PlatformUtils.loginCancel()", "cc.PlatformUtils.loginFail()");
    }

    @Test
    public void switchAndLogout() throws Exception {
        login();
        // A switch made in the channel SDK's own screen reaches JS as a logout followed by a login
        // of the new user.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("bob", "t2", "bob"));
        awaitJs("cc.PlatformUtils.logoutSuccess()", "cc.PlatformUtils.loginSuccess(\"{\\\"result\\\":1,\\\"userid\\\":\\\"lhhyuc_bob\\\"");
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // After clearing, doChange must give exactly one JS call, the logout, with no login after
        // it.
        PlatformUtils.doChange();
        awaitJs("cc.PlatformUtils.logoutSuccess()");
        assertEquals(1, Cocos2dxJavascriptJavaBridge.evaluated.size());
    }

    @Test
    public void logoutByGameId() throws Exception {
        // With game id 32, doChange logs out and logs the same account straight back in.
        settings().putString("GALBEVIA_GAMEID", "32");
        login();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        PlatformUtils.doChange();
        awaitJs("cc.PlatformUtils.logoutSuccess()", LOGIN_ALICE);

        // With game id 40, once Util.init has read it, doChange gives two logouts and nothing
        // else.
        settings().putString("GALBEVIA_GAMEID", "40");
        Util.init(game.get());
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        PlatformUtils.doChange();
        awaitJs("cc.PlatformUtils.logoutSuccess()", "cc.PlatformUtils.logoutSuccess()");
        assertEquals(2, Cocos2dxJavascriptJavaBridge.evaluated.size());
    }

    @Test
    public void roleReportsReachServerAndChannel() throws Exception {
        login();
        // Creating a role posts two records, action 3 and then action 2, with the millisecond time
        // 1700000000123 cut to 1700000000 seconds; roletype holds a fixed value, not the JSON's
        // roleType.
        PlatformUtils.doCreateRole(role(1, 1700000000123L, 0));
        awaitRecord("role action=3 userid=lhhyuc_alice serverid=s1 roleid=r1 rolename=阿龙 level=1 roletype=无 time=1700000000 levelchangetime=0");
        awaitRecord("role action=2 userid=lhhyuc_alice serverid=s1 roleid=r1 rolename=阿龙 level=1 roletype=无 time=1700000000 levelchangetime=0");
        // The channel SDK receives the role, with profession taken from roleType and the creation
        // time also in seconds.
        assertTrue(logged("lhhyuc", "setGameRoleInfo create=true serverID=s1,serverName=一区,gameRoleID=r1,gameRoleName=阿龙,gameUserLevel=1,vipLevel=1,gameBalance=9,partyName=,profession=战士,roleCreateTime=1700000000"));
        // A level change posts action 4, with rolechangeTime 1700000500123 cut to 1700000500 in
        // the same way.
        PlatformUtils.doLevelChange(role(2, 1700000000, 1700000500123L));
        awaitRecord("role action=4 userid=lhhyuc_alice serverid=s1 roleid=r1 rolename=阿龙 level=2 roletype=无 time=1700000000 levelchangetime=1700000500");
        // The log is cleared so the check below sees only what doEnterGame and roleExit log under
        // the channel tag.
        ShadowLog.clear();
        // doEnterGame with only a server id must not post an action-3 record with an empty role
        // id.
        PlatformUtils.doEnterGame("{\"serverId\":\"s1\"}");
        JarLoader.getInstance().roleExit(game.get(), new com.galbevia.game.bean.GALBEVIARoleInfo());
        // roleExit is reported as action 5 even for an empty role.
        awaitRecord("role action=5");
        assertFalse(String.join("\n", server.records).contains("action=3 userid=lhhyuc_alice serverid=s1 roleid= "));
        assertEquals(0, ShadowLog.getLogsForTag("lhhyuc").size());
        // A null role is not reported; the user gets a toast instead.
        JarLoader.getInstance().levelChange(game.get(), null);
        assertEquals("roleInfo为空，数据采集失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelPayAnswersTheGame() throws Exception {
        login();
        // With the UNPAID answer the base sets, the channel pay fails; each doPay gets the next
        // order id, GB000001 and then GB000002.
        PlatformUtils.doPay(order(600));
        awaitJs("cc.PlatformUtils.payFail()");
        assertTrue(logged("lhhyuc", "pay unpaid cpOrderID=GB000001,goodsID=p1,goodsName=60元宝,goodsDesc=d,count=600,amount=6.0"));
        Payment.getInstance().setAnswer(Payment.PAID);
        PlatformUtils.doPay(order(650));
        awaitJs("cc.PlatformUtils.paySuccess()");
        assertTrue(logged("Tracking", "payment GB000002 default CNY 6.5"));
        Payment.getInstance().setAnswer(Payment.CANCEL);
        PlatformUtils.doPay(order(600));
        awaitJs("cc.PlatformUtils.payCancel()");
        // A zero amount gives payFail even though the channel's answer is still CANCEL.
        PlatformUtils.doPay(order(0));
        awaitJs("cc.PlatformUtils.payCancel()", "cc.PlatformUtils.payFail()");
    }

    /**
     * Starts a pay with H5 on and builds WebViewActivity from the intent the game started;
     * clearing evaluated first lets callers count the JS calls of this one pay.
     */
    private WebViewActivity openPayPage() throws Exception {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        PlatformUtils.doPay(order(600));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game.get()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
        // The page loads the server's payPage with the new order id.
        assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(com.galbevia.demo.quick.R.id.galbevia_pay_webView))
                .getLastLoadedUrl().matches("http://127.0.0.1:18625/payPage\\?orderid=GB00000\\d"));
        return page;
    }

    private static WebViewActivity.JsBridge bridge(WebViewActivity page) {
        return (WebViewActivity.JsBridge) shadowOf(page.<android.webkit.WebView>findViewById(com.galbevia.demo.quick.R.id.galbevia_pay_webView))
                .getJavascriptInterface("galbevia");
    }

    @Test
    public void h5PayPageReportsOnce() throws Exception {
        server.setH5Pay(true);
        login();
        WebViewActivity page = openPayPage();
        // A close and then back give a single payCancel, because the page reports only once.
        bridge(page).payWindowClose();
        page.onBackPressed();
        awaitJs("cc.PlatformUtils.payCancel()");
        assertTrue(page.isFinishing());
        assertEquals(1, Cocos2dxJavascriptJavaBridge.evaluated.size());

        page = openPayPage();
        // payFinish and then close give only paySuccess, and tracking sees 6.0 for the 600 order.
        bridge(page).payFinish();
        bridge(page).payWindowClose();
        awaitJs("cc.PlatformUtils.paySuccess()");
        assertEquals(1, Cocos2dxJavascriptJavaBridge.evaluated.size());
        assertTrue(logged("Tracking", "payment GB000002 default CNY 6.0"));

        page = openPayPage();
        // A click on galbevia_pay_black also cancels the pay and closes the page.
        page.findViewById(com.galbevia.demo.quick.R.id.galbevia_pay_black).performClick();
        awaitJs("cc.PlatformUtils.payCancel()");
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitDialogClosesTheGame() throws Exception {
        AppActivity activity = startGame();
        PlatformUtils.doExit();
        // The exit dialog is posted, so the looper is idled before the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(logged("Tracking", "exit"));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        startGame();
        // Each lifecycle step is passed on to the SDK, which logs the method name; restart() also
        // brings onStart.
        game.pause().stop().restart().resume().newIntent(new Intent()).destroy();
        for (String call : Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onDestroy")) {
            assertTrue(call, logged("galbevia", "galbevia - " + call + "()"));
        }
        JarLoader.getInstance().splash(game.get(), true);
        assertTrue(logged("galbevia", "闪屏接口 splash()"));
        assertEquals("2.0", JarLoader.getInstance().getJarVersion());
        assertEquals("2.0", JarLoader.getInstance().getSdkVersion());
    }
}
