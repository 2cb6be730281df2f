/*
 * Timer task that asks a BaseDecorateFragment to refresh its content and logs each tick, bracketed
 * by CPU monitor before and after calls through an AspectJ join point.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class CountDownRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final BaseDecorateFragment fragment;

    CountDownRunnable(BaseDecorateFragment fragment) {
        this.fragment = fragment;
    }

    // Static join point describing run for the CPU monitor aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseDecorateFragment.java", CountDownRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment$3",
                        "", "", "", "void"), 184);
    }

    @Override
    public void run() {
        // Built outside the try block so the finally block always has the join point to pass to
        // afterRun.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            // afterRun sits in finally, so the monitor's before and after calls stay paired even
            // when refreshContent throws.
            CpuAspect.aspectOf().beforeRun(point);
            // Each subclass decides what a tick does: MedalDecorateFragment does nothing, and the
            // other shown pages count down their adapter's durations.
            fragment.refreshContent();
            XmLogger2.log("BaseDecorateFragmentTAG", "startCountDown, countDownUpdate");
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }

    static {
        ajc$preClinit();
    }
}
