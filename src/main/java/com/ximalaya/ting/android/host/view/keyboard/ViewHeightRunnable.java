package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable để restore view height của SoftHandleLayout theo keyboard height.
 */
class ViewHeightRunnable implements Runnable {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;

    static {
        initJoinPoint();
    }

    ViewHeightRunnable(SoftHandleLayout layout) {
        this.layout = layout;
    }

    private static void initJoinPoint() {
        e_2 factory = new e_2("SoftHandleLayout.java", ViewHeightRunnable.class);
        clickJoinPoint = factory.b("method-execution",
                factory.b("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$3", "", "", "", "void"), 107);
    }

    /**
     * keyboardHeight2 is read when the runnable executes, not when it is posted, so a height
     * measured in between is used.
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
