/*
 * Runs the exit component's pending callback once, between CpuAspect beforeRun and afterRun calls
 * for this run method.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntRoomExitDelayRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final EntRoomExitDelayListener listener;

    static {
        initStaticPart();
    }

    EntRoomExitDelayRunnable(EntRoomExitDelayListener listener) {
        this.listener = listener;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomExitDelayRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$4$1", "",
                        "", "", "void"), 269);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            // Clearing the field after the call makes the action run at most once per assignment:
            // if two clicks post two runnables, the second finds null and does nothing.
            if (listener.exitComponent.callback != null) {
                listener.exitComponent.callback.action();
                listener.exitComponent.callback = null;
            }
        } finally {
            // Placed in finally, so afterRun is paired with beforeRun even when the action throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
