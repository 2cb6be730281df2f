/*
 * Hides a HorizontalProgressBar when posted. run resets the bar's start time to -1, clears its
 * postedHide flag, sets it GONE and stops its animation. The work is wrapped between CPU monitor
 * beforeRun and afterRun calls on a join point whose static part is built once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideProgressRunnable implements Runnable {
    /**
     * Set by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final HorizontalProgressBar progressBar;

    static {
        initJoinPoints();
    }

    HideProgressRunnable(HorizontalProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    // Builds the static join point used to trace run()
    private static void initJoinPoints() {
        Factory factory = new Factory("HorizontalProgressBar.java", HideProgressRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.HorizontalProgressBar$1",
                        "", "", "", "void"), 54);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // -1 replaces the time ShowProgressRunnable records when it shows the bar.
            progressBar.startTime = -1;
            // Cleared after the hide has run, so the bar no longer counts a hide as posted.
            progressBar.postedHide = false;
            progressBar.setVisibility(View.GONE);
            progressBar.stopAnimation();
        } finally {
            // afterRun sits in finally so it is still reported if the body throws.
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
