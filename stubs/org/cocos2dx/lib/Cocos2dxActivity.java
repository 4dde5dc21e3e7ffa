/* Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not rebuilt here: it has no GL view. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * There is no GL thread here: the runnable runs on the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x itself queues the runnable onto its GL view's render thread.
        runOnUiThread(runnable);
    }
}
