/*
 * Step of loading the cached zone list. A HomeZoneTab creates it with the stored JSON and a
 * callback. run parses the JSON and passes the outcome to NotifyLoadErrorTask or
 * NotifyLoadSuccessTask through ThreadUtil.runOrPostToMain, and those tasks call the callback.
 * Because the callback is raw-typed, onSuccess gets the parsed HomeZoneList unchecked.
 */
package com.ximalaya.ting.android.zone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* Parses the cached zone list JSON and reports the result to the callback on the main thread. */
class LoadZoneCacheTask implements Runnable {
    /**
     * The notify tasks reach it through their loadTask field.
     */
    final IDataCallBack callback;
    final String json;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeZoneTab zoneTab;

    static {
        initJoinPointPart();
    }

    LoadZoneCacheTask(HomeZoneTab outer, String json, IDataCallBack outerCallback) {
        this.zoneTab = outer;
        this.json = json;
        this.callback = outerCallback;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", LoadZoneCacheTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$7", "", "", "", "void"), 290);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            final HomeZoneList zoneData = HomeZoneList.parseHomeZones(this.json);
            // A null parse result is reported as onError with code 0 and an empty message, and no
            // success follows.
            if (zoneData == null) {
                ThreadUtil.runOrPostToMain(new NotifyLoadErrorTask(this));
                return;
            }
            ThreadUtil.runOrPostToMain(new NotifyLoadSuccessTask(this, zoneData));
        } finally {
            // In finally, so afterRun also runs on the error path's early return.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
