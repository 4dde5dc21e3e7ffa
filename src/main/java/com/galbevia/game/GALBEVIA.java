/*
 * Gives the game one fixed object. Each of its methods passes its arguments unchanged to the
 * ILoader that JarLoader.getInstance returns, and adds no state or checks of its own. The game
 * calls the setup, account and role methods from its own code, and the lifecycle methods from the
 * matching callbacks of its activity, as AppActivity does. Only part of ILoader is offered here.
 * Splash, changeAccount, roleExit, onBackPressed, onWindowFocusChanged, onConfigurationChanged,
 * onRequestPermissionsResult and the version getters have no method in this class.
 */
package com.galbevia.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galbevia.game.bean.GALBEVIAPayInfo;
import com.galbevia.game.bean.GALBEVIARoleInfo;
import com.galbevia.game.jar.JarLoader;
import com.galbevia.game.lib.callback.GALBEVIAListener;

/**
 * The SDK's entry point for the game; each call is handed to JarLoader.
 */
public class GALBEVIA {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final GALBEVIA ins = new GALBEVIA();

    private GALBEVIA() {
    }

    public static GALBEVIA getInstance() {
        return ins;
    }

    /**
     * Looks the loader up on every call instead of keeping it in a field, so each call goes to
     * whatever JarLoader.getInstance returns at that moment.
     */
    private ILoader loader() {
        return JarLoader.getInstance();
    }

    public void setYNGameListener(GALBEVIAListener listener) {
        loader().setYNGameListener(listener);
    }

    public void application(Application application) {
        loader().application(application);
    }

    public void initSDK(Context context) {
        loader().initSDK(context);
    }

    public void login(Context context) {
        loader().login(context);
    }

    public void logout(Context context) {
        loader().logout(context);
    }

    public void createRole(Context context, GALBEVIARoleInfo roleInfo) {
        loader().createRole(context, roleInfo);
    }

    public void enterGame(Context context, GALBEVIARoleInfo roleInfo) {
        loader().enterGame(context, roleInfo);
    }

    public void levelChange(Context context, GALBEVIARoleInfo roleInfo) {
        loader().levelChange(context, roleInfo);
    }

    public void pay(Context context, GALBEVIAPayInfo info) {
        loader().pay(context, info);
    }

    public void exitGame(Context context) {
        loader().exitGame(context);
    }

    public void onResume(Context context) {
        loader().onResume(context);
    }

    public void onPause(Context context) {
        loader().onPause(context);
    }

    public void onStart(Context context) {
        loader().onStart(context);
    }

    public void onStop(Context context) {
        loader().onStop(context);
    }

    public void onRestart(Context context) {
        loader().onRestart(context);
    }

    public void onDestroy(Context context) {
        loader().onDestroy(context);
    }

    /**
     * The Intent comes before the Context here, unlike onActivityResult, and the order is passed
     * through unchanged.
     */
    public void onNewIntent(Intent intent, Context context) {
        loader().onNewIntent(intent, context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        loader().onActivityResult(context, requestCode, resultCode, data);
    }
}
