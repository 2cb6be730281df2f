/*
 * Abstract countdown whose ticks are delivered by CountDownHandler on a Handler. Starting records
 * a deadline and posts a tick message. The handler then computes the time left, calls onTick or
 * onFinish and schedules the next tick. Both classes lock on the timer object, so cancel and a
 * running tick do not interleave.
 */
package com.ximalaya.ting.android.host.util.counter;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Count down timer.
 */
public abstract class CountDownTimer2 {
    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    final long countDownInterval;

    /**
     * Deadline on the elapsedRealtime clock, which ignores wall-clock changes; the handler
     * subtracts the current elapsedRealtime from it to get the time left.
     */
    long stopTimeInMillis;
    boolean cancelled = false;
    boolean finished = false;
    /**
     * The Handler is built without a Looper argument, so it binds to the constructing thread's
     * Looper, and onTick and onFinish run on that thread.
     */
    private Handler handler = new CountDownHandler(this);

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }


    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        // A zero or negative duration calls onFinish synchronously inside start and posts no tick.
        if (millisInFuture <= 0) {
            onFinish();
            finished = true;
            return this;
        }
        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    public synchronized final void cancel() {
        cancelled = true;
        finished = true;
        // The cancelled flag is checked by the handler under the same lock, so a tick already
        // running finishes but schedules nothing further.
        handler.removeMessages(MSG_TICK);
    }

    public synchronized final CountDownTimer2 startDelayed(long delayMillis) {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            finished = true;
            return this;
        }
        // The deadline is fixed before the delay, so the delay uses up part of the countdown: with
        // 10000 ms and a 3000 ms delay, the first tick sees about 7000 ms left.
        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), delayMillis);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
