/*
 * Runnable that redraws a LivePagerIndicator: it re-applies the indicator's own indicatorColor,
 * refreshes the tab colors and invalidates the view, all bracketed by CpuAspect hooks.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PagerIndicatorRefresher implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LivePagerIndicator indicator;

    static {
        ajc$preClinit();
    }

    PagerIndicatorRefresher(LivePagerIndicator livePagerIndicator) {
        this.indicator = livePagerIndicator;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LivePagerIndicator.java", PagerIndicatorRefresher.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.widget.LivePagerIndicator$2", "", "", "", "void"), 175);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The join point is built before the try so the finally block can pass the same one to
        // afterRun, even when the refresh throws.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            this.indicator.setIndicatorColor(this.indicator.indicatorColor);
            this.indicator.updateTabColors();
            this.indicator.invalidate();
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
