/*
 * Connects the Cocos2d-x activity to the SDK. onCreate hands over the Application and then runs
 * two other setups, and each lifecycle override passes the same event on to GALBEVIA. Every
 * override calls super first, so the engine has handled an event before the SDK sees it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.galbevia.game.GALBEVIA;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts crash reporting, analytics and the SDK, and hands its lifecycle to
 * the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given before BuglyUtils and PlatformUtils run, so the SDK already has the Application
        // when they start.
        GALBEVIA.getInstance().application(getApplication());
        BuglyUtils.doInit(this);
        PlatformUtils.doInit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GALBEVIA.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GALBEVIA.getInstance().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GALBEVIA.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GALBEVIA.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GALBEVIA.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GALBEVIA.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent is passed on directly; getIntent is not updated here.
        GALBEVIA.getInstance().onNewIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GALBEVIA.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
