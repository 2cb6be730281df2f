/*
 * Counts down whole seconds on a background java.util.Timer, first decrementing one second after
 * start() and then once a second until remaining reaches zero, when the timer stops itself.
 * Callers poll isFinished() to learn the countdown has ended; cancel() and reset() restore the
 * full count, and start() always begins a fresh run.
 */
package com.alibaba.security.biometrics.service.build;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 延迟时间间隔和更新时间间隔都为 1秒的 倒计时类
 *
 */
public final class CountdownTimer {
    /**
     * 配置的延迟时间
     */
    private int initialCount;
    /**
     * 剩余的延迟时间
     */
    int remaining;
    /**
     * 延迟时间间隔
     */
    private int initialDelay = 1000;
    /**
     * 更新时间间隔
     */
    private int period = 1000;
    /**
     * 具体执行定时任务的类
     */
    Timer timer;

    public FinishListener listener;

    /**
     * @param initialCount 设置倒计时延迟总的时间，单位是秒
     */
    public CountdownTimer(int initialCount) {
        this.initialCount = initialCount;
        this.remaining = initialCount;
    }

    private void clearListener() {
        listener = null;
    }

    /**
     * 判断一次倒计时是否结束
     *
     * @return true 结束, false 未结束
     */
    public final boolean isFinished() {
        // With initialCount 0 this is true even before start() runs.
        return remaining == 0 ? true : false;
    }

    /**
     * 开启一次倒计时
     */
    public final void start() {
        remaining = initialCount;
        // Stops any earlier timer so only one task decrements remaining at a time.
        cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Runs on the timer thread; with initialCount 3 the ticks at about 1, 2 and 3
                // seconds give 2, 1, 0.
                remaining--;
                if (remaining <= 0) {
                    // Clamps to zero so isFinished() can match, e.g. when initialCount is 0 and
                    // the first tick gives -1.
                    remaining = 0;
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, initialDelay, period);
    }

    /**
     * 取消当前的倒计时
     */
    public final void cancel() {
        // After cancel, remaining holds the full count again, so isFinished() reports false unless
        // initialCount is 0.
        remaining = initialCount;
        Timer currentTimer = timer;
        if (null != currentTimer) {
            currentTimer.cancel();
            timer = null;
        }
    }

    /**
     * 重置当前的倒计时
     */
    public final void reset() {
        remaining = initialCount;
    }

    /**
     * 倒计时结束监听器
     *
     */
    public interface FinishListener {
        /**
         * 倒计时结束回调
         */
        void onFinished();
    }

}
