/*
 * Starts the home fragment's rank view, reached through the SpaceMeetMatchCallback that posted
 * this runnable, between CpuAspect beforeRun and afterRun calls. The join point's static part is
 * built once when the class loads and is shared by every run.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpaceMeetBallDelayedRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;

    final SpaceMeetMatchCallback parent;

    static {
        initStaticPart();
    }

    SpaceMeetBallDelayedRunnable(SpaceMeetMatchCallback spaceMeetMatchCallback) {
        this.parent = spaceMeetMatchCallback;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", SpaceMeetBallDelayedRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2$14$1$2", "",
                        "", "", "void"), 836);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            this.parent.outer.fragment.rankView.start();
        } finally {
            // afterRun sits in finally so it always follows beforeRun, even when start() throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
