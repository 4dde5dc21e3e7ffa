/* Stand-in for Umeng's game agent (com.umeng.analytics.game), which is not served: init is logged. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void init(Context context) {
        Log.i("UMGameAgent", "init " + context.getPackageName());
    }
}
