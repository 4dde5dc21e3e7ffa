/*
 * Runs as a JUnit test launched from main, so Robolectric supplies the Android environment; the
 * input path reaches the test through a system property. run() answers the splash's permission
 * request first, then handles each input line in turn. After each line, settle() advances the
 * looper, updates the activity stack for activities started and finished, and prints new logs,
 * toasts, the showing dialog and the top activity. open() pushes onto the stack and pauses the
 * activity below, settle() removes finished activities and resumes whichever one comes to the top,
 * and run() tears down what is left before printing the server's records.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.jar.JarLoader;
import com.galbevia.game.lib.util.GALBEVIASplashActivity;
import com.galbevia.game.lib.util.Util;
import com.galbevia.game.lib.util.WebViewActivity;
import com.galbevia.server.PlatformServer;
import com.lhhyuc.Platform;
import com.tencent.bugly.crashreport.CrashReport;
import com.lhhyuc.User;
import com.lhhyuc.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric from its launcher activity, with the platform server
 * stand-in on this machine, then plays the lines of the input file as the game's JS and its user
 * would, printing what each leads to. Lines:
 * <pre>
 * permissions granted|denied|denied-forever   how the user answers the splash (before the first other line)
 * account UID [TOKEN] | account none          who logs in at the channel SDK's login
 * switch UID [TOKEN]                          the channel SDK's own switch-account screen
 * h5 on|off                                   whether the server answers orders with its H5 pay page
 * tap TEXT                                    a tap on the showing dialog's button with that text
 * payWindowClose                              the H5 pay page's close
 * roleExit JSON | splash                      the game's Java calls of JarLoader
 * METHOD [ARG]                                a JS call of PlatformUtils or BuglyUtils (log takes TAG VALUE)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Robolectric's own log tags, left out of what the start prints
     */
    private static final List<String> QUIET = Arrays.asList("LifecycleMonitor", "WindowOnBackDispatcher", "OverlayConfig");
    /**
     * The same three permissions, in the order the splash requests them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Controllers of the open activities, top first; an empty stack means the app has closed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * How many of ShadowLog's entries have already been printed, so each settle prints only new
     * ones.
     */
    private int logsShown;
    /**
     * The last toast text printed, so the same text is not printed again.
     */
    private CharSequence lastToast;

    public static void main(String[] args) {
        // An empty property means there is no input file, and run() then only starts the app.
        System.setProperty("start.input", args.length > 0 ? args[0] : "");
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.out.println("START FAILED: " + failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        String input = System.getProperty("start.input");
        List<String> lines = input.isEmpty() ? Arrays.<String>asList() : Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        String serverUrl = Util.getMetaData(app, "GALBEVIA_SERVER_URL");
        PlatformServer server = new PlatformServer(serverUrl);
        // Bugly's uploads go to the server stand-in on this machine, never out
        CrashReport.setServerUrl(serverUrl + "bugly");
        System.out.println("SDK jar " + JarLoader.getInstance().getJarVersion() + ", sdk " + JarLoader.getInstance().getSdkVersion());

        // The permissions answer is taken from anywhere in the file, the last such line winning,
        // because the splash asks before any other line runs; the main loop skips these lines.
        String answer = "granted";
        for (String line : lines) {
            if (line.startsWith("permissions ")) answer = line.substring(12).trim();
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(Robolectric.buildActivity(GALBEVIASplashActivity.class, launcher));
        Activity splash = stack.peek().get();
        // A splash that finished at once, as one that is not its task's root does, asked for
        // nothing and gets no answer.
        if (!splash.isFinishing()) {
            System.out.println("> permissions " + answer);
            boolean granted = "granted".equals(answer);
            int[] results = new int[PERMISSIONS.length];
            Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // A grant is also recorded in the app so later checks pass; denied sets the rationale
            // flag, which the splash treats as a plain denial; denied-forever leaves it unset,
            // which leads to the settings dialog.
            if (granted) {
                shadowOf(app).grantPermissions(PERMISSIONS);
            } else if ("denied".equals(answer)) {
                for (String p : PERMISSIONS) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
            }
            splash.onRequestPermissionsResult(1024, PERMISSIONS, results);
        }
        // 2000 ms is enough for the two-second close after a denial to happen.
        settle(2000);

        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("permissions ")) continue;
            // Once every activity has finished, the remaining lines have nothing to act on.
            if (stack.isEmpty()) {
                System.out.println("the app has closed; the rest of the input is not run");
                break;
            }
            System.out.println("> " + line);
            // The line is split only into the keyword and the rest, so a JSON argument keeps its
            // spaces.
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : null;
            if (w[0].equals("account") || w[0].equals("switch")) {
                // No argument or "none" gives a null uid and token; a uid without a token gets
                // "token_" plus the uid, so "account bob" logs in as bob with token_bob.
                String[] a = arg == null || arg.equals("none") ? new String[]{null} : arg.split("\\s+");
                String uid = a[0], token = a.length > 1 ? a[1] : (uid == null ? null : "token_" + uid);
                if (w[0].equals("account")) User.getInstance().setAccount(uid, token);
                else Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo(uid, token, uid));
            } else if (w[0].equals("h5")) {
                server.setH5Pay("on".equals(arg));
            } else if (w[0].equals("roleExit")) {
                // the game's own Java call, with the role's fields named as in GALBEVIARoleInfo
                GALBEVIARoleInfo role = new GALBEVIARoleInfo();
                JSONObject o = new JSONObject(arg);
                // Public fields of GALBEVIARoleInfo are filled from JSON keys of the same name:
                // String fields as strings, int fields as ints, and any other type read as a long;
                // JSON keys with no matching field are ignored.
                for (Field f : GALBEVIARoleInfo.class.getFields()) {
                    if (o.has(f.getName())) f.set(role, f.getType() == String.class ? o.getString(f.getName())
                            : f.getType() == int.class ? (Object) o.getInt(f.getName()) : (Object) o.getLong(f.getName()));
                }
                JarLoader.getInstance().roleExit(stack.peek().get(), role);
            } else if (w[0].equals("splash")) {
                // The splash call passes JarLoader's own orientation flag.
                JarLoader.getInstance().splash(stack.peek().get(), JarLoader.isLandscape);
            } else if (w[0].equals("tap")) {
                tap(arg);
            } else if (w[0].equals("payWindowClose")) {
                // Only the top activity is checked, so a pay page covered by another activity
                // counts as not showing.
                Activity top = stack.isEmpty() ? null : stack.peek().get();
                if (top instanceof WebViewActivity) {
                    WebViewActivity page = (WebViewActivity) top;
                    ((WebViewActivity.JsBridge) shadowOf(page.<android.webkit.WebView>findViewById(com.galbevia.demo.quick.R.id.galbevia_pay_webView))
                            .getJavascriptInterface("galbevia")).payWindowClose();
                } else {
                    System.out.println("no pay page is showing");
                }
            } else {
                jsCall(w[0], arg);
            }
            // 600 ms lets server answers and posted callbacks arrive before the next line runs.
            settle(600);
        }
        // settle() has already removed finished controllers, so those left are taken down top
        // first, letting the SDK's destroy hooks run before the records are printed.
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        settle(200);
        System.out.println("server records:");
        for (String record : server.records) System.out.println("  " + record);
        server.stop();
    }

    /**
     * Calls the static method as the engine's jsb reflection would, and prints what it returns.
     */
    private void jsCall(String name, String arg) throws Exception {
        // PlatformUtils is searched before BuglyUtils, and the first method with the name is used
        // whatever its parameters; doInit is never called from input.
        for (Class<?> c : new Class<?>[]{PlatformUtils.class, BuglyUtils.class}) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getName().equals("doInit")) continue;
                m.setAccessible(true);
                // Arguments are fitted by count: none; the whole rest as one string; or, for two
                // parameters, the rest split at the first whitespace, as in "log TAG VALUE".
                Object[] args = m.getParameterCount() == 0 ? new Object[0]
                        : m.getParameterCount() == 1 ? new Object[]{arg} : (arg == null ? "" : arg).split("\\s+", 2);
                // The receiver is null because these are static methods.
                Object result = m.invoke(null, args);
                if (m.getReturnType() != void.class) System.out.println("returns " + result);
                return;
            }
        }
        System.out.println("no JS call " + name);
    }

    private void tap(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Positive, negative and neutral buttons are tried in that order, and the first whose
            // text matches is clicked.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                // contentEquals compares characters, since getText returns a CharSequence that
                // need not be a String.
                if (button != null && text.contentEquals(button.getText())) {
                    button.performClick();
                    return;
                }
            }
        }
        System.out.println("no dialog button " + text);
    }

    /**
     * Opens the activity over the showing one, with the orientation its manifest entry asks for,
     * as the system would.
     */
    private void open(ActivityController<? extends Activity> controller) throws Exception {
        // The activity below is paused and stopped before the new one is created, in the order the
        // system uses.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(controller);
        Activity activity = controller.get();
        // The manifest's screenOrientation is applied before setup(), so onCreate sees it.
        activity.setRequestedOrientation(activity.getPackageManager().getActivityInfo(
                new ComponentName(activity, activity.getClass()), 0).screenOrientation);
        controller.setup();
    }

    /**
     * Runs the UI thread for a while of real and app time, opening the activities that were
     * started and closing those that finished, then prints what happened.
     */
    @SuppressWarnings("unchecked")
    private void settle(long millis) throws Exception {
        // Each pass advances the looper by 50 ms but sleeps only 10 ms, so app time runs up to
        // five times faster than the wall clock.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // At most one started activity is opened per pass; any others wait for later passes.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as the settings page's action intent, are not
            // opened.
            if (started != null && started.getComponent() != null) {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                open(Robolectric.buildActivity(c, started));
            }
            // The top activity is the only one still resumed, so it is paused and stopped before
            // destroy, while covered activities were already stopped by open() and only need
            // destroy.
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing()) continue;
                stack.remove(c);
                (c == top ? c.pause().stop() : c).destroy();
            }
            // If the top changed and something remains, the activity now on top returns through
            // restart and resume.
            if (top != null && top != stack.peek() && !stack.isEmpty()) stack.peek().restart().resume();
        }
        // Reading starts where the last settle stopped.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (!QUIET.contains(item.tag)) System.out.println("  log " + item.tag + ": " + item.msg);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
        lastToast = toast;
        // Only the most recent dialog is reported, and only while it is still showing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.println("  dialog: " + shadowOf(dialog).getMessage());
        System.out.println("  showing: " + (stack.isEmpty() ? "nothing" : stack.peek().get().getClass().getSimpleName()));
    }
}
