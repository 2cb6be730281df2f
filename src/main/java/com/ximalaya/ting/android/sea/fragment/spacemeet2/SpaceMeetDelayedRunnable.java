/*
 * Runnable posted by SpaceMeetChatCallback after the chat fragment opens; it sets the home
 * fragment's page state to 0, reaching the fragment through that callback, between CpuAspect
 * beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpaceMeetDelayedRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    final SpaceMeetChatCallback outer;

    static {
        initStaticPart();
    }

    SpaceMeetDelayedRunnable(SpaceMeetChatCallback spaceMeetChatCallback) {
        this.outer = spaceMeetChatCallback;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", SpaceMeetDelayedRunnable.class);
        // The signature describes the run method being reported; the resulting static part is
        // shared by every instance.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2$13$1", "",
                        "", "", "void"), 775);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            this.outer.fragment.applyPageState(0);
        } finally {
            // In finally so afterRun pairs with beforeRun even when applyPageState throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
