/*
 * Refresh step for a LiveHelper.LiveCountDownTimer. Each run reads the inner timer's remaining
 * milliseconds, stores them as whole seconds and reports them to the state listener. Once the
 * count reaches zero it stops the countdown. The body is bracketed by CpuAspect beforeRun and
 * afterRun calls that share one join point.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class CountDownUpdateRunnable implements Runnable
{
    final LiveHelper.LiveCountDownTimer timer;

    CountDownUpdateRunnable(LiveHelper.LiveCountDownTimer timer)
    {
        this.timer = timer;
    }

    /**
     * Static join point describing this run method, set up by the static initializer before any
     * instance can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHelper.java", com.ximalaya.ting.android.live.common.lib.utils.CountDownUpdateRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.utils.LiveHelper$CountDownTimer$1", "", "", "", "void"), 352);
    }

    @Override
    public void run() {
        JoinPoint ajc$tjp_0 = Factory.makeJP(this.ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(ajc$tjp_0);
            LiveHelper.Logger2.log("CountDownTimer mUpdateUIRunnable run: " + this.timer.hashCode() + ", mIsTiming? " + this.timer.timing);
            // Work is done only while the timer is marked timing and has an inner timer; otherwise
            // a run only logs.
            if (this.timer.timing && this.timer.timer != null) {
                // Integer division truncates, so 2999 ms left gives 2 seconds.
                this.timer.durationSeconds = this.timer.timer.getTotal() / 1000L;
                if (this.timer.listener != null) {
                    this.timer.listener.onStateChanged(this.timer.durationSeconds);
                }

                // The listener is told before this clamp, so it can see a negative value. stop()
                // follows whenever the count is 0 or less.
                if (this.timer.durationSeconds <= 0L) {
                    this.timer.durationSeconds = 0L;
                    this.timer.stop();
                }
            }
        }finally {
            // Runs even when the body throws, so afterRun always pairs with beforeRun.
            CpuAspect.getInstance().afterRun(ajc$tjp_0);
        }
    }
}
