/*
 * Sets SoftHandleLayout's auto view height to the layout's keyboardHeight2, and wraps the call in
 * CpuAspect before and after hooks through a join point described once per class. keyboardHeight2
 * is read when the runnable runs, not when it is posted, so a change made in between is what gets
 * applied.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để restore view height của SoftHandleLayout theo keyboard height.
 */
class ViewHeightRestoreRunnable implements Runnable {
    /**
     * Static join point description, shared by every instance and set by the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ViewHeightRestoreRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SoftHandleLayout.java", ViewHeightRestoreRunnable.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$4", "", "", "", "void"), 137);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.setAutoViewHeight(layout.keyboardHeight2);
        } finally {
            // In finally so the after hook fires even if resizing throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
