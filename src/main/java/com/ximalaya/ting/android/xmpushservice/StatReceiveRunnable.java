/*
 * Deferred task that DelegatePushReceiver posts through PushStat.postDelay after a notification
 * arrives. When run, it reports receipt through PushStat.statReceive. The call is wrapped in
 * CpuAspect beforeRun/afterRun with a join point built from runPoint.
 */
package com.ximalaya.ting.android.xmpushservice;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmpushservice.model.PushStat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StatReceiveRunnable implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;

    private static void initJoinPoints() {
        Factory factory;
        factory = new Factory("DelegatePushReceiver.java", StatReceiveRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.xmpushservice.DelegatePushReceiver$1", "", "", "", "void"), 117);
    }

    static {
        initJoinPoints();
    }

    final DelegatePushReceiver receiver;

    private final PushStat stat;

    StatReceiveRunnable(DelegatePushReceiver receiver, PushStat stat) {
        this.receiver = receiver;
        this.stat = stat;
    }

    /**
     * afterRun is in a finally block, so CpuAspect sees the end of the run even when statReceive
     * throws; the exception still propagates to the caller.
     */
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            stat.statReceive();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
