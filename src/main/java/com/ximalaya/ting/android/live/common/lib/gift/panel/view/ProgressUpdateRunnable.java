/*
 * Refreshes gift info on LuckyGiftInfoView when posted. Unless the view is hidden, run logs, calls
 * loadGiftInfo and schedules the view's hideRunnable 5000 ms later. The work is wrapped between
 * CPU monitor beforeRun and afterRun calls on a join point built once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProgressUpdateRunnable implements Runnable {
    /**
     * Set by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final LuckyGiftInfoView infoView;

    static {
        initJoinPoints();
    }

    ProgressUpdateRunnable(LuckyGiftInfoView infoView) {
        this.infoView = infoView;
    }

    // Builds the static join point used to trace run()
    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftInfoView.java", ProgressUpdateRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftInfoView$4",
                        "", "", "", "void"), 123);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // A hidden view gets no load and no scheduled hide.
            if (!infoView.hidden) {
                infoView.log("mUpdateProgressRunnable run");
                infoView.loadGiftInfo();
                // The 5000 ms delay counts from after loadGiftInfo returns, not from when this
                // runnable was posted.
                infoView.postDelayed(infoView.hideRunnable, 5000L);
            }
        } finally {
            // afterRun is in finally so it is reported even if loadGiftInfo throws.
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
