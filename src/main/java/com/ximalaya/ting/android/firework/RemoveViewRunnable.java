/*
 * Removes one view from its container when run. The removal is wrapped in CpuAspect's beforeRun
 * and afterRun for CPU monitoring, and the controller is kept but not used in run().
 */
package com.ximalaya.ting.android.firework;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RemoveViewRunnable implements Runnable {
    // join point of run(), handed to the CPU monitor aspect
    private static JoinPoint.StaticPart runStaticPart = null;

    final FireworkController controller;
    final ViewGroup container;
    final View view;

    static {
        initJoinPoints();
    }

    RemoveViewRunnable(FireworkController controller, ViewGroup container, View view) {
        this.controller = controller;
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        // The join point is created before beforeRun, so that call and afterRun get the same
        // object.
        JoinPoint makeJP = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // If removeView throws, the finally block still calls afterRun.
            container.removeView(view);
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }

    /**
     * Builds the method-execution static part for run() once at class load.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("FireworkController.java", RemoveViewRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.firework.FireworkController$4", "", "", "", "void"), 383);
    }
}
