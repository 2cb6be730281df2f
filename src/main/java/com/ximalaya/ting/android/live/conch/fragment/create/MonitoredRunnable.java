/*
 * Wraps an empty body in the CPU monitor's before and after hooks, and is posted to the main
 * thread by the upload listener when an upload fails. The static block builds the join-point
 * descriptor once, when the class loads, so it is set before any run call needs it.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class MonitoredRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        initJoinPoints();
    }

    final UploadListener outerRunnable;

    MonitoredRunnable(UploadListener listener) {
        this.outerRunnable = listener;
    }

    /**
     * Builds the method-execution descriptor that every join point made in run refers to; run
     * depends on this having been set first.
     */
    private static void initJoinPoints() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("RoomInfoUpdateFragment.java", MonitoredRunnable.class))
                .makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.live.conch.fragment.create.RoomInfoUpdateFragment$4$1",
                "",
                "",
                "",
                "void"),
                287);
    }

    @Override
    public void run() {
        // the body itself is empty; only the CPU monitor hooks wrap it
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
        } finally {
            // The after hook sits in finally so it fires even when the before hook throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
