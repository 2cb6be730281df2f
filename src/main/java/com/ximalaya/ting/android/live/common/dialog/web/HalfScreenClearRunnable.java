/*
 * Delayed main-thread task that removes every view from the half-screen manager's container and
 * hides it. It reaches the manager through the animator listener that posted it. Each run is
 * wrapped by CpuAspect before and after hooks, using a join point built from a static part
 * prepared once.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HalfScreenClearRunnable implements Runnable {
    /**
     * Built once when the class loads; each run pairs it with this instance.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final HalfScreenAnimatorListener owner;

    static {
        initStaticParts();
    }

    HalfScreenClearRunnable(HalfScreenAnimatorListener owner) {
        this.owner = owner;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HalfScreenHybridShowManager.java", HalfScreenClearRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.dialog.web.HalfScreenHybridShowManager$3$1", "",
                "", "", "void"), 140);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        // The finally block makes afterRun pair with beforeRun even if removing or hiding the
        // views throws.
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // The container is read through owner.manager when the task runs, not when it was
            // posted.
            owner.manager.container.removeAllViews();
            UIStateUtil.hideViews(new View[]{owner.manager.container});
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
