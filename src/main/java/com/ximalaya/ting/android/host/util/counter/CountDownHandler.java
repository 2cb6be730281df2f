package com.ximalaya.ting.android.host.util.counter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives the ticks of its CountDownTimer2. Each tick holds the timer's lock, so cancel() cannot
 * run in the middle of a tick.
 */
class CountDownHandler extends Handler {
    final CountDownTimer2 timer;
    CountDownHandler(CountDownTimer2 countDownTimer2) {
        timer = countDownTimer2;
    }


    @Override
    public void handleMessage(Message message) {

        synchronized (timer) {
            // Drops a message that was already dequeued when cancel() ran.
            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.stopTimeInMillis - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
                timer.finished = true;
            } else {

                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay;
                if (millisLeft < timer.countDownInterval) {
                    // last tick: just delay until done
                    delay = lastTickStart + millisLeft - SystemClock.elapsedRealtime();
                    if (delay < 0) delay = 0;
                } else {
                    // The next tick is scheduled from when onTick started, so the time onTick
                    // takes is not added to the interval. Example: with an interval of 1000, an
                    // onTick taking 2500 gives -1500, which is raised to 500, skipping two ticks.
                    delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.countDownInterval;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
