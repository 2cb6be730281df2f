package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để restore view height của SoftHandleLayout theo keyboard height.
 */
class ViewHeightRestoreRunnable implements Runnable {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ViewHeightRestoreRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        e_2 factory = new e_2("SoftHandleLayout.java", ViewHeightRestoreRunnable.class);
        clickJoinPoint = factory.b("method-execution",
                factory.b("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$4", "", "", "", "void"), 137);
    }

    /**
     * keyboardHeight2 is read at execution time, not when posted. finally keeps the CPU calls
     * paired even if setAutoViewHeight throws.
     */
    @Override
    public void run() {
        JoinPoint joinPoint = e_2.a(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.setAutoViewHeight(layout.keyboardHeight2);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
