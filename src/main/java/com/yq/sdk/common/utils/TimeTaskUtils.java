/*
 * Runs one TimerTask once, after a delay in milliseconds, on a Timer created with the object.
 */
package com.yq.sdk.common.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于Timer_TimerTask实现的计时器工具类
 */

public class TimeTaskUtils {
    private Timer timer;
    private long time;
    private TimerTask timerTask;

    public TimeTaskUtils(long time, TimerTask timerTask) {
        this.time = time;
        this.timerTask = timerTask;
        if (timer == null) {
            timer = new Timer();
        }
    }

	/**
	 * A TimerTask can be scheduled only once, so a second startTask, or one after stopTask, throws
	 * IllegalStateException, which is caught and printed.
	 */
	public void startTask() {
        if (timer == null) {
            timer = new Timer();
        }
        try {
            timer.schedule(timerTask, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopTask() {
        if (timer != null) {
            // The Timer is nulled only when a task exists, so a later startTask creates a new
            // Timer.
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();
                timer = null;
            }
        }
    }
}
