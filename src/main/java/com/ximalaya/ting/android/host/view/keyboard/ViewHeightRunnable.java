/*
 * Applies the layout's current keyboardHeight2 as its auto view height, and wraps the call in
 * CpuAspect before and after hooks through a join point described once per class. The height is
 * looked up at run time, so a value that changes between posting and running takes effect.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để restore view height của SoftHandleLayout theo keyboard height.
 */
class ViewHeightRunnable implements Runnable {
    /**
     * Static join point description, set once in the static initializer and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ViewHeightRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SoftHandleLayout.java", ViewHeightRunnable.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$3", "", "", "", "void"), 107);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.setAutoViewHeight(layout.keyboardHeight2);
        } finally {
            // The finally block makes the after hook fire even when resizing throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
