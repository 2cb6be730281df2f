/*
 * Runnable that calls setStatus(2) on the view unless its dockState is already 2.
 * SavedPositionLayoutListener posts it 3000 ms after restoring the saved position. Each run is
 * wrapped in CpuAspect beforeRun/afterRun around a join point built from a static part that the
 * class initializer creates once.
 */
package com.ximalaya.ting.android.main.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoHideTask implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SavedPositionLayoutListener layoutListener;

    AutoHideTask(SavedPositionLayoutListener v) {
        this.layoutListener = v;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MagneticView.java", AutoHideTask.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.view.other.MagneticView$5$1", "", "", "", "void"), 286);
    }

    static {
        initStaticPart();
    }


    @Override
    public void run() {
        JoinPoint run = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this);
        try {
            CpuAspect.getInstance().beforeRun(run);
            if (AutoHideTask.this.layoutListener.view.dockState != 2) {
                AutoHideTask.this.layoutListener.view.setStatus(2);
            }
        } finally {
            // afterRun is in the finally block so it is reached even when setStatus throws, which
            // keeps it paired with beforeRun.
            CpuAspect.getInstance().afterRun(run);
        }
    }
}
