/*
 * Lists every call the platform SDK answers: version queries, setup through application and
 * initSDK, account and payment actions, role reports carrying GALBEVIARoleInfo, and the activity
 * lifecycle events. GALBEVIA forwards only a subset of these calls. No call returns an outcome;
 * outcomes reach the GALBEVIAListener given through setYNGameListener.
 */
package com.galbevia.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.lib.callback.GALBEVIAListener;

/**
 * The calls a game makes on the platform SDK; JarLoader carries them out.
 */
public interface ILoader {

    String getJarVersion();

    String getSdkVersion();

    void splash(Context context, boolean isLandscape);

    void application(Application context);

    void initSDK(Context context);

    void login(Context context);

    void logout(Context context);

    void changeAccount(Context context);

    void exitGame(Context context);

    void pay(Context context, GALBEVIAPayInfo info);

    void createRole(Context context, GALBEVIARoleInfo roleInfo);

    void enterGame(Context context, GALBEVIARoleInfo roleInfo);

    void levelChange(Context context, GALBEVIARoleInfo roleInfo);

    void roleExit(Context context, GALBEVIARoleInfo roleInfo);

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onDestroy(Context context);

    /**
     * Unlike the other lifecycle calls, this one and onRequestPermissionsResult carry no Context.
     */
    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent, Context context);

    void onBackPressed(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Context context, Configuration configuration);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setYNGameListener(GALBEVIAListener listener);
}
