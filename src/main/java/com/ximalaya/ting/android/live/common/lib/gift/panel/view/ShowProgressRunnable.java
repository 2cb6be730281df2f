/*
 * Shows a HorizontalProgressBar when posted, unless it has been dismissed. run records the current
 * time as the bar's start time, sets it VISIBLE and starts its animation. The work is wrapped
 * between CPU monitor beforeRun and afterRun calls on a join point whose static part is built once
 * at class load.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowProgressRunnable implements Runnable {
    /**
     * Set by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final HorizontalProgressBar progressBar;

    static {
        initJoinPoints();
    }

    ShowProgressRunnable(HorizontalProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    // Builds the static join point used to trace run()
    private static void initJoinPoints() {
        Factory factory = new Factory("HorizontalProgressBar.java", ShowProgressRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.HorizontalProgressBar$2",
                        "", "", "", "void"), 64);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // A dismissed bar is left as it is, so a show that runs after dismissal does not bring
            // it back.
            if (!progressBar.dismissed) {
                // Wall-clock milliseconds at the moment the bar appears; HideProgressRunnable
                // later resets this to -1.
                progressBar.startTime = System.currentTimeMillis();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startAnimation();
            }
        } finally {
            // afterRun is in finally so it is reported even if showing or starting the animation
            // throws.
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
