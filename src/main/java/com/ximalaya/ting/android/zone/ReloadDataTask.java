/*
 * Runnable that restarts the zone tab's data load from an empty grid. It clears the adapter when
 * one exists, then calls loadData, inside CpuAspect beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.zone;

import org.aspectj.lang.JoinPoint;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

class ReloadDataTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeZoneTab zoneTab;

    static {
        initJoinPointPart();
    }

    ReloadDataTask(HomeZoneTab zoneTab) {
        this.zoneTab = zoneTab;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", ReloadDataTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$9", "", "", "", "void"), 437);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // The adapter may not exist yet. The clear is then skipped, but loadData still runs.
            if (this.zoneTab.gridAdapter != null) {
                this.zoneTab.gridAdapter.clear();
            }
            this.zoneTab.loadData();
        } finally {
            // In finally, so afterRun pairs with beforeRun even if loadData throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
