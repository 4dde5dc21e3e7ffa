/*
 * Keeps one repeating Timer and one task in static fields, and start replaces any earlier timer.
 * The task runs on the main looper when the shared handler receives a message whose what is 2.
 */
package com.yn7725.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

/**
 * Runs a task on the UI thread at each tick of a repeating timer.
 */
public class ScheduleRun {
	private static Handler handler;
	private static Timer timer;
	private static Runnable task;

	public static synchronized void start(Runnable runnable, long periodMillis) {
		stop();
		task = runnable;
		timer = new Timer();
		// The first tick comes after one full period; with 1000, the first is at 1000 ms and then
		// one every 1000 ms.
		timer.schedule(new ScheduleTimerTask(), periodMillis, periodMillis);
	}

	public static synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 2 && task != null) {
						task.run();
					}
				}
			};
		}
		return handler;
	}
}
