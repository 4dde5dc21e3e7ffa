/*
 * Implemented by the game to hear SDK outcomes; only onInitFail and onLoginSuccess carry data, a
 * message and a login token.
 */
package com.galbevia.game.lib.callback;

/**
 * The game's callbacks for the SDK's results.
 */
public interface GALBEVIAListener {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(String token);

    void onLoginFail();

    void onLoginCancel();

    void onLogoutSuccess();

    void onPayCancel();

    void onPayFail();

    void onPaySuccess();

    void onExitGame();
}
