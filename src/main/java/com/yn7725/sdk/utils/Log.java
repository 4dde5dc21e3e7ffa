/*
 * Writes info lines under one tag; String.valueOf lets a null message print as the text null.
 */
package com.yn7725.sdk.utils;

/**
 * The SDK's log lines.
 */
public class Log {
	private static final String TAG = "yn7725";

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}
}
