/*
 * A Runnable that applies a trace on/off flag through XMTraceApi.setTraceActive, with the call
 * placed between CpuAspect beforeRun and afterRun. The flag is fixed at construction, so a task
 * posted now and run later applies the value captured when it was created.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlagTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final XMTraceApi api;
    final boolean enabled;

    FlagTask(XMTraceApi api, boolean enabled) {
        this.api = api;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            api.setTraceActive(enabled);
        } finally {
            // afterRun runs even if setTraceActive throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XMTraceApi.java", FlagTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.XMTraceApi$8", "", "", "", "void"), 1784);
    }

    static {
        initJoinPoints();
    }
}
