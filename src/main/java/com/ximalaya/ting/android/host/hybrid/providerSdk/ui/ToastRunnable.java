/*
 * Packages a toast request as a Runnable that calls the action's showToast with the stored
 * message, title and duration. Each run is bracketed by CpuAspect's before and after execution
 * hooks. The hooks use a join point made from a static descriptor built when the class loads.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ToastRunnable implements Runnable{
    private static JoinPoint.StaticPart runPoint = null;

    final ToastAction action;
    final String message;
    final String title;
    final int duration;

    static {
        initJoinPoints();
    }

    ToastRunnable(ToastAction action, String message, String title, int duration) {
        this.action = action;
        this.message = message;
        this.title = title;
        this.duration = duration;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ToastAction.java", ToastRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.ToastAction$1", "", "", "", "void"), 47);
    }

    @Override
    public void run() {
        // afterExecution sits in finally, so CpuAspect sees the end of the run even if showToast
        // throws.
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeExecution(joinPoint);
            action.showToast(message, title, duration);
        } finally {
            CpuAspect.getInstance().afterExecution(joinPoint);
        }
    }
}
