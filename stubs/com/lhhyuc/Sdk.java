/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Init and exit report to the game's notifiers; the lifecycle calls do nothing here.
 */
public class Sdk {
    private static final Sdk ins = new Sdk();

    public static Sdk getInstance() {
        return ins;
    }

    public void init(Activity activity, String appId, String appKey) {
        Log.i("lhhyuc", "init appId=" + appId);
        Platform.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        Log.i("lhhyuc", "exit");
        Platform.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
