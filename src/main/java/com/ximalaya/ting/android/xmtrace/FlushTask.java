/*
 * A Runnable that flushes XMTraceApi's pending page events and, if any remain afterwards,
 * schedules a delayed config check through postDelayedConfigCheck, all between CpuAspect beforeRun
 * and afterRun.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlushTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final XMTraceApi api;

    FlushTask(XMTraceApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            api.flushPageEvents();
            // Checked after the flush, so the follow-up is scheduled only when flushing left
            // events behind; an empty queue schedules nothing.
            if (!api.pendingPageEvents.isEmpty()) {
                api.postDelayedConfigCheck();
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XMTraceApi.java", FlushTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.XMTraceApi$5", "", "", "", "void"), 1243);
    }

    static {
        initJoinPoints();
    }
}
