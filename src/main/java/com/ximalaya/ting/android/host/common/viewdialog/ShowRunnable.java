/*
 * Posted to the content view by ViewDialog.setContentView, so animateIn runs on a later turn of
 * the main loop, after the newly added view has had a chance to be measured. Each run is bracketed
 * by calls to the CPU-monitoring aspect. afterRun sits in a finally block, so it runs even if
 * animateIn throws.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowRunnable implements Runnable {
    final ViewDialog dialog;

    ShowRunnable(ViewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Static description of run's execution, built once when the class loads and reused for every
     * run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        initJoinPoint();
    }

    private static void initJoinPoint(){
        Factory factory = new Factory("ViewDialog.java", ShowRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.common.viewdialog.ViewDialog$1", "", "", "", "void"), 70);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            this.dialog.animateIn();
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
