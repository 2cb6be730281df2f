package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để reset view height của SoftHandleLayout về 0.
 */
class ResetViewHeightRunnable implements Runnable {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ResetViewHeightRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        e_2 factory = new e_2("SoftHandleLayout.java", ResetViewHeightRunnable.class);
        clickJoinPoint = factory.b("method-execution",
                factory.b("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$2", "", "", "", "void"), 93);
    }

    /**
     * Collapses the auto view to height 0. finally keeps the before and after CPU calls paired
     * even if setAutoViewHeight throws.
     */
    @Override
    public void run() {
        JoinPoint joinPoint = e_2.a(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.setAutoViewHeight(0);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
