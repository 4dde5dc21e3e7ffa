/*
 * Checks two SDK utilities against a PlatformServer on this machine and Robolectric's main looper.
 * ImageLoader fetches bitmaps away from the UI thread, caches each by URL and puts it, or a
 * fallback bitmap, into its view. ScheduleRun repeats a task on the UI thread until it is stopped.
 */
package com.yn7725.sdk.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.galbevia.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.GameTestBase.await;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String SERVER = "http://127.0.0.1:18625/";

    @Test
    public void imagesLoadOffTheUiThreadIntoTheirViews() throws Exception {
        PlatformServer server = new PlatformServer(SERVER);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageLoader loader = new ImageLoader(activity);
            ImageView ok = new ImageView(activity), bad = new ImageView(activity), reused = new ImageView(activity);
            String icon = SERVER + "icon.png", missing = SERVER + "missing.png", replaced = SERVER + "icon.png?replaced";
            loader.displayImage(icon, ok);
            loader.displayImage(missing, bad);
            // The same view is asked for two URLs in turn, and the later one, which fails, must be
            // what it shows, so an answer for the earlier URL never overwrites the view.
            loader.displayImage(replaced, reused);
            loader.displayImage(missing, reused);
            // A cache miss draws nothing at once; the image arrives only after the background load
            // is posted back to the UI thread.
            assertNull(ok.getDrawable());
            await(() -> ok.getDrawable() != null && bad.getDrawable() != null && reused.getDrawable() != null);
            assertSame(loader.memoryCache.get(icon), ((BitmapDrawable) ok.getDrawable()).getBitmap());
            assertEquals(24, loader.memoryCache.get(icon).getWidth());
            // A failed URL is still cached, but with a null value, so the key is present, the get
            // is null, and the view gets a fallback bitmap rather than the server's icon.
            assertTrue(loader.memoryCache.containsKey(missing));
            assertNull(loader.memoryCache.get(missing));
            assertNotSame(loader.memoryCache.get(icon), ((BitmapDrawable) bad.getDrawable()).getBitmap());
            assertNotSame(loader.memoryCache.get(replaced), ((BitmapDrawable) reused.getDrawable()).getBitmap());
            // Both views whose last URL failed show fallbacks of the same width.
            assertEquals(((BitmapDrawable) bad.getDrawable()).getBitmap().getWidth(), ((BitmapDrawable) reused.getDrawable()).getBitmap().getWidth());
            ImageView again = new ImageView(activity);
            loader.displayImage(icon, again);
            // A cache hit is shown synchronously, with no await, and it is the very cached bitmap.
            assertSame(loader.memoryCache.get(icon), ((BitmapDrawable) again.getDrawable()).getBitmap());
        } finally {
            server.stop();
        }
    }

    @Test
    public void timerTicksRunTheTaskOnTheUiThread() throws Exception {
        List<Thread> ticks = new ArrayList<>();
        ScheduleRun.start(() -> ticks.add(Thread.currentThread()), 20);
        await(() -> ticks.size() >= 3);
        ScheduleRun.stop();
        // After stop(), one idle runs anything already posted; then 100 ms, five periods, pass
        // before a second idle, and the count must not grow, so stop ends the ticks themselves and
        // not only the pending posts.
        shadowOf(Looper.getMainLooper()).idle();
        int count = ticks.size();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, ticks.size());
        for (Thread t : ticks) assertSame(Looper.getMainLooper().getThread(), t);
        assertNotNull(ScheduleRun.getHandler());
    }
}
