/*
 * Looks up a layout by name in the app's own package at runtime, as WebViewActivity does for its
 * pay page.
 */
package com.galbevia.game.lib.util;

import android.content.Context;

public class ResourceUtil {
    /**
     * @return the id of the app's layout of that name, 0 when there is none
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
