/*
 * Walks through ImageLoader, ScheduleRun and the two web pages' pay callback under Robolectric,
 * printing each outcome; main runs it through JUnitCore. run() first shows an icon loaded from the
 * server, a missing image replaced by a fallback, and a repeat served from the cache. It then runs
 * a 100 ms timer for about 350 ms, and finally closes each page twice from its JS bridge.
 */
package com.yn7725.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galbevia.game.lib.util.Util;
import com.galbevia.server.PlatformServer;
import com.yn7725.sdk.callback.PayCallBack;
import com.yn7725.sdk.utils.ImageLoader;
import com.yn7725.sdk.utils.ScheduleRun;
import com.yn7725.sdk.view.ProtocolActivity;
import com.yn7725.sdk.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's short example: uses its parts under Robolectric as a caller of the SDK would, and
 * prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Counted by the timer task; it is an instance field so the anonymous Runnable can change it.
     */
    private int ticks;

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(Example.class).getFailures()) {
            System.out.println("EXAMPLE FAILED: " + failure.getTrace());
        }
        // The exit code is 0 whether or not the example failed, since failures are only printed.
        System.exit(0);
    }

    private static void runUiFor(long millis) throws InterruptedException {
        // Advances looper time and real time together, 10 ms per pass, so background loads can
        // finish and their posts run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String shown(ImageView view) {
        // Describes the view by its bitmap's width, or as nothing when no drawable is set yet.
        return view.getDrawable() == null ? "nothing" : "a " + ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() + " px image";
    }

    /**
     * Opens the page and closes it from its JS, as the page's close button would.
     */
    private static void openAndClose(Class<? extends Activity> page) throws Exception {
        Activity activity = Robolectric.buildActivity(page, new Intent().putExtra("url", "about:blank").putExtra("isPay", true)).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Object bridge = shadowOf(webView).getJavascriptInterface("yn7725");
        // The bridge method is found by reflection so the same code serves both pages;
        // setAccessible allows the call even when the bridge class is not public.
        Method close = bridge.getClass().getMethod("payWindowClose");
        close.setAccessible(true);
        // Close is called twice to show whether the callback repeats for one page.
        close.invoke(bridge);
        close.invoke(bridge);
        System.out.println(page.getSimpleName() + " closed by its page twice; finishing: " + activity.isFinishing());
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String server = Util.getMetaData(activity, "GALBEVIA_SERVER_URL");
        PlatformServer platform = new PlatformServer(server);
        ImageLoader loader = new ImageLoader(activity);
        ImageView icon = new ImageView(activity), missing = new ImageView(activity);
        loader.displayImage(server + "icon.png", icon);
        loader.displayImage(server + "missing.png", missing);
        // Both views still show nothing here, because the loads finish later on the UI thread.
        System.out.println("images asked for; shown at once: " + shown(icon) + ", " + shown(missing));
        runUiFor(1000);
        System.out.println("server icon shows " + shown(icon) + "; the missing one shows the yn7725_icon_bottom fallback, " + shown(missing));
        ImageView again = new ImageView(activity);
        loader.displayImage(server + "icon.png", again);
        System.out.println("the icon again, from the cache, at once: " + shown(again));
        platform.stop();

        ScheduleRun.start(new Runnable() {
            @Override
            public void run() {
                System.out.println("tick " + (++ticks) + " on the UI thread: " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        }, 100);
        // With a 100 ms period, 350 ms gives about three ticks, and the 200 ms after stop shows
        // the count no longer grows.
        runUiFor(350);
        ScheduleRun.stop();
        runUiFor(200);
        System.out.println("timer stopped after " + ticks + " ticks");

        PayCallBack callBack = new PayCallBack() {
            @Override
            public void onPayUnKnow() {
                System.out.println("pay callback: unknown");
            }
        };
        WebViewActivity.setPayCallBack(callBack);
        ProtocolActivity.setPayCallBack(callBack);
        openAndClose(WebViewActivity.class);
        openAndClose(ProtocolActivity.class);
    }
}
