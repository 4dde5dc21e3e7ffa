/*
 * Shared setup for the game tests. Before each test it starts a PlatformServer at the URL in the
 * app's meta-data, points Bugly's uploads at it, clears the recorded JS and resets the lhhyuc
 * account and pay answer; after each test it stops the server. The await helpers poll the main
 * looper in 10 ms steps of both real and looper time, because answers come back on other threads
 * while callbacks are posted to the UI thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Looper;

import com.galbevia.game.lib.util.Util;
import com.galbevia.server.PlatformServer;
import com.lhhyuc.Payment;
import com.lhhyuc.User;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the platform server stand-in and the game's activity as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected PlatformServer server;
    protected ActivityController<AppActivity> game;

    @Before
    public void startServer() throws Exception {
        String url = Util.getMetaData(RuntimeEnvironment.getApplication(), "GALBEVIA_SERVER_URL");
        server = new PlatformServer(url);
        // Bugly's uploads go to the same server on this machine.
        CrashReport.setServerUrl(url + "bugly");
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // Every test starts as alice with token t1 and an unpaid answer, whatever an earlier test
        // set.
        User.getInstance().setAccount("alice", "t1");
        Payment.getInstance().setAnswer(Payment.UNPAID);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The app's own settings, to change before the game starts.
     */
    protected static Bundle settings() {
        // Returns the installed package's live meta-data Bundle, so edits are seen by later reads
        // such as Util.init.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    protected AppActivity startGame() {
        // setup() runs create, start and resume, so the SDK's initialisation has happened by the
        // time this returns.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        return game.get();
    }

    /**
     * Runs the UI thread until the condition holds, failing after 5 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each pass sleeps 10 ms of real time and advances the looper by 10 ms, so background
        // threads and delayed posts both move on; at most about 500 passes fit before the failure.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
        }
        fail("timed out");
    }

    /**
     * Waits for the JS callbacks to hold that text, then for anything further for a short while.
     */
    protected static void awaitJs(final String... js) throws Exception {
        // The strings are joined with newlines and matched as one block, so they must appear next
        // to each other and in this order, although earlier entries may come before them.
        await(() -> String.join("\n", Cocos2dxJavascriptJavaBridge.evaluated).contains(String.join("\n", js)));
        // The pause and the final idle let any late extra callback arrive, so a size check after
        // this catches duplicates.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void awaitRecord(final String record) throws Exception {
        await(() -> String.join("\n", server.records).contains(record));
    }

    protected static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Any log under the tag whose message contains the text counts as a match.
            if (item.msg.contains(msg)) return true;
        }
        return false;
    }
}
