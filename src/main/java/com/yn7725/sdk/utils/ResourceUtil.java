/*
 * Looks up a drawable by name in the app's package at runtime, so names can be built as strings.
 */
package com.yn7725.sdk.utils;

import android.content.Context;

public class ResourceUtil {
	/**
	 * @return the id of the app's drawable of that name, 0 when there is none
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
