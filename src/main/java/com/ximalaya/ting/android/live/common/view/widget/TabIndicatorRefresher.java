/*
 * Runnable that redraws a LiveTabIndicator: it sets the indicator color to the selected text
 * color, restyles the tab texts for the current position and invalidates the view, with CpuAspect
 * hooks before and after the work.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class TabIndicatorRefresher implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LiveTabIndicator indicator;

    static {
        ajc$preClinit();
    }

    TabIndicatorRefresher(LiveTabIndicator liveTabIndicator) {
        this.indicator = liveTabIndicator;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveTabIndicator.java", TabIndicatorRefresher.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator$2", "", "", "", "void"), 425);
    }

    @Override // java.lang.Runnable
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            this.indicator.setIndicatorColor(this.indicator.selectedTextColor);
            this.indicator.updateTabTextStyles(this.indicator.currentPosition);
            this.indicator.invalidate();
        } finally {
            // In a finally block so afterRun is paired with beforeRun even when the refresh
            // throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
