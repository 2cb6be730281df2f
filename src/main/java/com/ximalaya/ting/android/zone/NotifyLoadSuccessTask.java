/*
 * Runnable that LoadZoneCacheTask passes to ThreadUtil.runOrPostToMain with the parsed list. It
 * delivers the list to the callback's onSuccess on the main thread, wrapped in CpuAspect
 * beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.zone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class NotifyLoadSuccessTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LoadZoneCacheTask loadTask;
    /**
     * Never null here, because LoadZoneCacheTask sends a null parse result to NotifyLoadErrorTask
     * instead.
     */
    final HomeZoneList zoneData;

    static {
        initJoinPointPart();
    }

    NotifyLoadSuccessTask(LoadZoneCacheTask loadTask, HomeZoneList zoneData) {
        this.loadTask = loadTask;
        this.zoneData = zoneData;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", NotifyLoadSuccessTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$7$2", "", "", "", "void"), 302);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            this.loadTask.callback.onSuccess(this.zoneData);
        } finally {
            // In finally, so CpuAspect sees the run end even if onSuccess throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
