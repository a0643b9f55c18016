/*
 * One Runnable, tick, does all the work on the main looper under the timer's lock. It compares the
 * deadline stopTimeInFuture with elapsedRealtime, calls onTick or onFinish, and posts itself
 * again. pause turns the deadline into a stored remainder, and start or resume turn it back into a
 * deadline, so time spent paused is not counted.
 */
package com.drabenex.wordcrack.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown like android.os.CountDownTimer that can also be paused, resumed and extended.
 * Callbacks run on the main looper: onTick about every interval, onFinish once time is up.
 */
public abstract class CountDownTimer {

	private final long countdownInterval;
	private long stopTimeInFuture;
	/**
	 * Time left while not running; it starts as millisInFuture, so the first start counts the full
	 * length.
	 */
	private long pausedLeft;
	private boolean paused;
	private boolean cancelled;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		this.countdownInterval = countDownInterval;
		this.pausedLeft = millisInFuture;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public synchronized void start() {
		cancelled = false;
		paused = false;
		stopTimeInFuture = SystemClock.elapsedRealtime() + pausedLeft;
		// Removing pending ticks first means a repeated start leaves only one tick posted.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	/** Stops the ticks and returns the time left. */
	public synchronized long pause() {
		if (!paused) {
			paused = true;
			pausedLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
			handler.removeCallbacks(tick);
		}
		return pausedLeft;
	}

	public synchronized void resume() {
		if (paused && !cancelled) {
			start();
		}
	}

	public synchronized void cancel() {
		cancelled = true;
		handler.removeCallbacks(tick);
	}

	/** Adds time to the countdown, running or paused. */
	public synchronized void add(long millis) {
		if (paused) {
			pausedLeft += millis;
		} else {
			stopTimeInFuture += millis;
		}
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			synchronized (CountDownTimer.this) {
				if (cancelled || paused) {
					return;
				}
				long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					// Marking the timer cancelled keeps resume from restarting it after onFinish;
					// start still can.
					cancelled = true;
					onFinish();
					return;
				}
				long lastTickStart = SystemClock.elapsedRealtime();
				onTick(millisLeft);
				// onTick may have paused or cancelled the timer, and without this check the tick
				// would be posted again.
				if (cancelled || paused) {
					return;
				}
				long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
				long delay;
				if (millisLeft < countdownInterval) {
					delay = Math.max(0, millisLeft - lastTickDuration);
				} else {
					// Keeps ticks on the interval grid. With a 1000 ms interval, an onTick taking
					// 30 ms gives a 970 ms delay; one taking 2500 ms gives -1500, which is raised
					// to 500.
					delay = countdownInterval - lastTickDuration;
					while (delay < 0) {
						delay += countdownInterval;
					}
				}
				handler.postDelayed(this, delay);
			}
		}
	};
}
