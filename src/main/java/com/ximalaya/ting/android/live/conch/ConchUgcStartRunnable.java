/*
 * Continues UGC room startup by calling startUGCAfterDetailLoad on the given ConchEntActionImpl
 * with the stored activity and loaded room detail. That call is wrapped in CpuAspect
 * beforeRun/afterRun so the CPU monitor can observe it. One static join-point description is built
 * when the class loads. Each run creates a fresh join point carrying this instance.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConchUgcStartRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final ConchEntActionImpl actionImpl;
    final Activity activity;
    final ConchRoomDetail detail;

    static {
        // Has to run before any run() call, because run() reads staticPart.
        initStaticPart();
    }

    ConchUgcStartRunnable(ConchEntActionImpl actionImpl, Activity activity, ConchRoomDetail detail) {
        this.actionImpl = actionImpl;
        this.activity = activity;
        this.detail = detail;
    }

    // Join point describing run() for the CPU monitor
    private static void initStaticPart() {
        Factory factory = new Factory("ConchEntActionImpl.java", ConchUgcStartRunnable.class);
        // Describes a public void method named run with no parameters, tagged as a method
        // execution for the monitor.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.ConchEntActionImpl$4", "", "", "", "void"), 180);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        // The finally block makes afterRun fire even when startUGCAfterDetailLoad throws, so every
        // beforeRun has a matching afterRun.
        try {
            CpuAspect.aspectOf().beforeRun(point);
            actionImpl.startUGCAfterDetailLoad(activity, detail);
        } finally {
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
