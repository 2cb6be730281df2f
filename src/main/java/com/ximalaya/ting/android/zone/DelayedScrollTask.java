/*
 * Runnable that AutoScrollTask posts 500 ms after scrolling the grid. It shows the voice guide on
 * the item with id 4, inside CpuAspect beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.zone;

import org.aspectj.lang.JoinPoint;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

class DelayedScrollTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AutoScrollTask outer;

    static {
        initJoinPointPart();
    }

    DelayedScrollTask(AutoScrollTask outer) {
        this.outer = outer;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", DelayedScrollTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$8$1", "", "", "", "void"), 395);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            this.outer.zoneTab.showVoiceGuideAt(4L);
        } finally {
            // In finally, so afterRun still runs if showing the guide throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
