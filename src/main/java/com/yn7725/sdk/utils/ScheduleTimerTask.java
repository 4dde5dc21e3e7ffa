/*
 * On each timer tick, logs and sends empty message 2 to ScheduleRun's handler.
 */
package com.yn7725.sdk.utils;

import java.util.TimerTask;

class ScheduleTimerTask extends TimerTask {

	@Override
	public void run() {
		Log.i("执行一次计时");
		ScheduleRun.getHandler().sendEmptyMessage(2);
	}

}
