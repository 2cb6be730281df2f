/*
 * Runnable that calls setStatus(1) unless the view is already in dockState 1 or is being pressed.
 * Each run is bracketed by CpuAspect beforeRun/afterRun around a join point whose static part the
 * class initializer builds once.
 */
package com.ximalaya.ting.android.main.view.other;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowTask implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MagneticView view;

    ShowTask(MagneticView v) {
        this.view = v;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MagneticView.java", ShowTask.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.view.other.MagneticView$6", "", "", "", "void"), 332);
    }

    static {
        initStaticPart();
    }


    @Override
    public void run() {
        JoinPoint run = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this);
        try {
            CpuAspect.getInstance().beforeRun(run);
            // The isPressed check leaves the state alone while the view is held down.
            if (ShowTask.this.view.dockState != 1 && !ShowTask.this.view.isPressed()) {
                ShowTask.this.view.setStatus(1);
            }
        } finally {
            // In finally so afterRun follows beforeRun even if setStatus throws.
            CpuAspect.getInstance().afterRun(run);
        }
    }
}
