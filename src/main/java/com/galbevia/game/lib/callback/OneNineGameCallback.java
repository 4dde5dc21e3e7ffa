/*
 * Receives the outcome of one server request; Util.post uses only the success and failure methods,
 * always on the UI thread.
 */
package com.galbevia.game.lib.callback;

/**
 * The result of a call to the platform server.
 */
public interface OneNineGameCallback {
    /**
     * @param s the server's reply text
     */
    void onOneNineGameSucess(String s);

    void onOneNineGameFailure();

    void onOneNineGameCancel();
}
