/*
 * Ticks once per second on a Handler and reports each tick through the overridable
 * onSnapshotChanged hook. In count-down or count-up mode, each tick changes seconds and refreshes
 * one shared TimeSnapshot. In delay mode, each tick passes null and reposts itself every
 * delayMillis. Every start call must be made on the main thread; it removes any pending tick
 * before posting a new one, so the timer never runs two tick chains. stop, pause and resume only
 * add or remove the pending tick through the same Handler.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class LiveTimer implements Runnable {
    public static final String TAG = "LiveTimer";
    public static final int TYPE_COUNT_DOWN = 0;
    public static final int TYPE_COUNT_UP = 1;
    public static final int TICK_MILLIS = 1000;
    public static final int STATE_RUNNING = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    /**
     * Uses the creating thread's Looper, or the main Looper when that thread has none.
     */
    public Handler handler;
    public int state;
    int mode = 0;
    public long seconds;
    private String label;
    private boolean delayMode;
    private int delayMillis = TICK_MILLIS;
    /**
     * A single instance is reused on every tick, so a listener that keeps it sees its values
     * change.
     */
    private TimeSnapshot snapshot;

    public static class TimeSnapshot {
        public long totalSeconds;
        public long weeks;
        public long days;
        public long hours;
        public long minutes;
        public long seconds;

    }

    public interface ITimeChangedCallback {
        void onLiveTimeChanged(TimeSnapshot timeSnapshot);
    }

    /**
     * The argument is divided by 1000, so it is in milliseconds; for example 5500 becomes 5
     * seconds.
     */
    public LiveTimer(long endSeconds, String label) {
        this.seconds = endSeconds / 1000;
        this.label = label;
        initHandler();
    }

    public LiveTimer(String label) {
        this.seconds = 0;

        this.label = label;
        initHandler();
    }

    public LiveTimer(boolean delayMode, int delayMillis, String label) {
        this.delayMode = delayMode;
        this.delayMillis = delayMillis;
        initHandler();
    }

    private void initHandler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        snapshot = new TimeSnapshot();
    }

    /**
     * Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second; weeks is always 0.
     */
    private TimeSnapshot fillSnapshot() {
        TimeSnapshot timeSnapshot = this.snapshot;
        timeSnapshot.totalSeconds = this.seconds;
        timeSnapshot.weeks = 0;
        timeSnapshot.days = this.seconds / (60 * 60 * 24);
        timeSnapshot.hours = this.seconds % (60 * 60 * 24) / (60 * 60);
        timeSnapshot.minutes = this.seconds % (60 * 60) / 60;
        timeSnapshot.seconds = this.seconds % 60;
        return timeSnapshot;
    }

    public void startCountDown(boolean delayMode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must call setRoomId int main thread !!!!!!!!");
        }
        this.mode = 0;
        removeTask(this);
        state = STATE_RUNNING;
        post(this);
    }

    public void startCountUp(boolean delayMode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must call setRoomId int main thread !!!!!!!!");
        }
        this.mode = 1;
        removeTask(this);
        state = STATE_RUNNING;
        post(this);
    }

    /**
     * Resets seconds to 0, so a later start begins from zero unless setSeconds is called first.
     */
    public void stop() {
        state = STATE_STOPPED;
        this.seconds = 0;
        removeTask(this);
    }

    @Override
    public void run() {
        if (state == STATE_STOPPED || state == STATE_PAUSED) {
            return;
        }
        if (!delayMode) {
            // The next tick is posted before the count changes, so stop() on reaching 0 removes
            // that already-posted tick. For example, 2 seconds ticks to 1, then to 0, and then
            // stops.
            this.postDelayed(this, TICK_MILLIS);
            if (mode == TYPE_COUNT_DOWN) {
                this.seconds--;
                fillSnapshot();
                onSnapshotChanged(snapshot);
                if (this.seconds <= 0) {
                    stop();
                }
            } else if (mode == TYPE_COUNT_UP) {
                this.seconds++;
                fillSnapshot();
                onSnapshotChanged(snapshot);
            }
        } else {
            onSnapshotChanged(null);
            this.postDelayed(this, delayMillis);
        }

    }

    /**
     * Only removes the pending tick and leaves state as running; resume then restarts ticking
     * after one full interval.
     */
    public void pause() {
        removeTask(this);
    }

    public void resume() {
        postDelayed(this, TICK_MILLIS);
    }

    /**
     * Callback fired on regular interval.
     *
     */
    public void onSnapshotChanged(TimeSnapshot timeSnapshot) {
    }

    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private void removeTask(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void postDelayed(Runnable runnable, long milliseconds) {
        if (handler != null) {
            handler.postDelayed(runnable, milliseconds);
        }

    }

    /**
     * Truncates milliseconds to whole seconds and notifies the listener at once, even when the
     * timer is stopped.
     */
    public void setSeconds(long milliseconds) {
        this.seconds = milliseconds / 1000;
        fillSnapshot();
        onSnapshotChanged(snapshot);
    }
}
