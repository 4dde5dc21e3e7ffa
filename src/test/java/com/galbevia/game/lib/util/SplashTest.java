/*
 * Drives the splash activity under Robolectric through its permission request and checks where
 * each answer leads. A grant opens the game's AppActivity, either after an image fade or at once.
 * A denial after the rationale dialog shows a toast and closes after two seconds. A denial without
 * the rationale brings up a dialog that opens the app's settings page. answer() and opened() share
 * one pattern: build and set up the activity, feed onRequestPermissionsResult the same three
 * permissions with request code 1024, then drain the started-activity queue to see what was
 * opened.
 */
package com.galbevia.game.lib.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The three permissions in the order the splash must request them; answer() compares the
     * request against this list, so a reordered request in the activity fails that assertion.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Opens the splash with the orientation its manifest entry asks for (the system's part), then
     * answers its permission request.
     */
    private static GALBEVIASplashActivity answer(int orientation, boolean granted) {
        ActivityController<GALBEVIASplashActivity> c = Robolectric.buildActivity(GALBEVIASplashActivity.class);
        // The orientation is set on the activity before setup(), so onCreate already sees it; the
        // tests use landscape for the case with splash images and portrait for the case without,
        // so the orientation decides which images the splash finds.
        c.get().setRequestedOrientation(orientation);
        GALBEVIASplashActivity splash = c.setup().get();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result array alone does not change what later permission checks report, so a grant
        // is also recorded in the shadow application.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(1024, PERMISSIONS, results);
        return splash;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * @return the class of the last activity the splash started, the permission request aside
     */
    private static String opened(GALBEVIASplashActivity splash) {
        String opened = null;
        // getNextStartedActivity removes one intent per call, so the loop empties the queue and
        // keeps the last intent that has a component; intents without a component are skipped,
        // which leaves out the permission request.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) opened = i.getComponent().getClassName();
        }
        return opened;
    }

    @Test
    public void grantedFadesThroughImagesThenOpensGame() {
        GALBEVIASplashActivity splash = answer(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        Animation fade = splash.getWindow().getDecorView().findViewWithTag("image_view_splash").getAnimation();
        assertEquals(3, fade.getRepeatCount()); // two images, each faded in and out
        // Nothing has been opened yet because the fade is still running.
        assertNull(opened(splash));
        // Idling the main looper runs the fade to its end; only then is the game started and the
        // splash finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.cocos2dx.javascript.AppActivity", opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutImagesGameOpensAtOnce() {
        GALBEVIASplashActivity splash = answer(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
        // In portrait there are no images to fade, so the game is already started right after the
        // permission answer, without any idle.
        assertEquals("org.cocos2dx.javascript.AppActivity", opened(splash));
    }

    @Test
    public void deniedClosesAfterTwoSeconds() {
        // With the rationale flag set for every permission, setup() shows an explanation dialog
        // first, and its positive button leads to the actual request.
        for (String p : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        ActivityController<GALBEVIASplashActivity> c = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // A denial that follows the rationale takes the toast-and-delayed-close path rather than
        // the settings dialog.
        c.get().onRequestPermissionsResult(1024, PERMISSIONS, denied);
        assertEquals("部分权限获取失败，正常功能受到影响,2秒钟之后自动退出", ShadowToast.getTextOfLatestToast());
        // 1900 ms and then 200 ms more bracket the two-second delay: the splash is still open at
        // 1.9 s and finishing by 2.1 s.
        idleFor(1900);
        assertFalse(c.get().isFinishing());
        idleFor(200);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void rationaleDismissedCountsAsDenied() {
        for (String p : PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        ActivityController<GALBEVIASplashActivity> c = Robolectric.buildActivity(GALBEVIASplashActivity.class).setup();
        // Cancelling the rationale, with no button clicked and no permission result delivered,
        // gives the same toast and two-second close as a denial.
        ShadowAlertDialog.getLatestDialog().cancel();
        idleFor(2000);
        assertEquals("部分权限获取失败，正常功能受到影响,2秒钟之后自动退出", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void deniedForGoodLeadsToSettings() {
        // A denial without the rationale flag counts as denied for good, so a dialog offering the
        // settings page appears instead of the toast.
        GALBEVIASplashActivity splash = answer(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names the app's own package, which is the page the settings action opens.
        assertEquals("package:com.galbevia.demo.quick", settings.getDataString());
    }

    @Test
    public void notTaskRootClosesAtOnce() {
        ActivityController<GALBEVIASplashActivity> c = Robolectric.buildActivity(GALBEVIASplashActivity.class);
        // A splash that is not the root of its task finishes during create, before it asks for
        // anything, so no permission request is recorded.
        shadowOf(c.get()).setIsTaskRoot(false);
        c.create();
        assertTrue(c.get().isFinishing());
        assertNull(shadowOf(c.get()).getLastRequestedPermission());
    }
}
