/*
 * Runnable that stores a zone list's raw JSON in the current user's shared preferences under the
 * key zone_tab_list, wrapped in CpuAspect beforeRun/afterRun calls.
 */
package com.ximalaya.ting.android.zone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SaveZoneTabListTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeZoneTab zoneTab;
    /**
     * Only its rawJson is stored, so the list object itself is never serialized again.
     */
    final HomeZoneList zoneData;

    static {
        initJoinPointPart();
    }

    SaveZoneTabListTask(HomeZoneTab zoneTab, HomeZoneList zoneData) {
        this.zoneTab = zoneTab;
        this.zoneData = zoneData;
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("HomeZoneTab.java", SaveZoneTabListTask.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$6", "", "", "", "void"), 275);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // forCurrentUser picks the store from the tab's context when the task runs, not when
            // it is created.
            SharedPreferencesUserUtil.forCurrentUser(this.zoneTab.mContext).putString("zone_tab_list", this.zoneData.rawJson);
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
