/*
 * Calls SoftHandleLayout.updateOffsetWithScreen with a stored position, and wraps each run in
 * CpuAspect before and after hooks through a join point described once per class. The position is
 * fixed when the runnable is built, so a posted instance applies the value it captured at posting
 * time.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Runnable gọi updateOffsetWithScreen của SoftHandleLayout.
 */
class DelayedLayoutRunnable implements Runnable {
    /**
     * Static description of run, shared by every instance and set by the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SoftHandleLayout layout;
    final int position;

    static {
        initJoinPoint();
    }

    DelayedLayoutRunnable(SoftHandleLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SoftHandleLayout.java", DelayedLayoutRunnable.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.keyboard.SoftHandleLayout$1", "", "", "", "void"), 84);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            layout.updateOffsetWithScreen(position);
        } finally {
            // Sits in a finally block so the after hook fires even when the layout update throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
