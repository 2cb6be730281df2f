/*
 * Resets SoftHandleLayout's auto view height to zero each time it runs, and wraps that call in
 * CpuAspect before and after hooks through a join point described once per class. It holds no
 * value of its own, so every run has the same effect on the layout.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để reset view height của SoftHandleLayout về 0.
 */
class ResetViewHeightRunnable implements Runnable {
    /**
     * Static join point description, shared by every instance and set in the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ResetViewHeightRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SoftHandleLayout.java", ResetViewHeightRunnable.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$2", "", "", "", "void"), 93);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.setAutoViewHeight(0);
        } finally {
            // In finally so the after hook fires even if resizing throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
