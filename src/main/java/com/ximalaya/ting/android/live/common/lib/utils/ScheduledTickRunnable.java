/*
 * Tick body for a LiveHelper.ScheduledTimer. Each run, while the timer has a callback, logs the
 * remaining total, subtracts one period from it and posts the callback to the main thread.
 * CpuAspect is notified before and after the body through a join point built once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class ScheduledTickRunnable implements Runnable
{
    final LiveHelper.ScheduledTimer executor;

    ScheduledTickRunnable(LiveHelper.ScheduledTimer executor)
    {
        this.executor = executor;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHelper.java", com.ximalaya.ting.android.live.common.lib.utils.ScheduledTickRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.utils.LiveHelper$ScheduledExecutor$1", "", "", "", "void"), 212);
    }

    @Override
    public void run() {
        JoinPoint ajc$tjp_0 = Factory.makeJP(this.ajc$tjp_0, this, this);
        try {
            {
                CpuAspect.getInstance().beforeRun(ajc$tjp_0);
                // A null callback makes the tick do nothing, and the total is left unchanged.
                if (this.executor.callback != null) {
                    LiveHelper.Logger2.log("ScheduledExecutor: " + this.executor.total);
                    // The decrement happens on the calling thread before the post, and the
                    // callback runs later on the main thread. Example: total 5000 with period 1000
                    // becomes 4000.
                    this.executor.total = this.executor.total - this.executor.period;
                    ThreadUtil.postToMain(this.executor.callback);
                }
            }
        }finally {
            // Runs even if the body throws, keeping the CpuAspect calls paired.
            CpuAspect.getInstance().afterRun(ajc$tjp_0);
        }
    }
}
