/*
 * Runnable that LoadZoneCacheTask sends to the main thread when the cached JSON parses to null. It
 * calls the load task's callback onError inside CpuAspect beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.zone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class NotifyLoadErrorTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LoadZoneCacheTask loadTask;

    static {
        initJoinPointPart();
    }

    NotifyLoadErrorTask(LoadZoneCacheTask loadTask) {
        this.loadTask = loadTask;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", NotifyLoadErrorTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$7$1", "", "", "", "void"), 295);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // Code 0 and an empty message carry no detail, so the callback can tell only that the
            // cache was not usable.
            this.loadTask.callback.onError(0, "");
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
