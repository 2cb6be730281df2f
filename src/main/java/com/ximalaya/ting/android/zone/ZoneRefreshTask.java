/*
 * Runnable that loadRefresh posts with a 500 ms delay to end a refresh without fetching anything.
 * Its body is wrapped by CpuAspect enter and exit hooks.
 */
package com.ximalaya.ting.android.zone;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ZoneRefreshTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final HomeZoneTab tab;

    static {
        ajc$preClinit();
    }

    ZoneRefreshTask(HomeZoneTab tab) {
        this.tab = tab;
    }

    /**
     * Creates the join-point descriptor once at class load.
     */
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("HomeZoneTab.java", ZoneRefreshTask.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.zone.HomeZoneTab$3", "", "", "", "void"), 195);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().onMethodEnter(joinPoint);
            // Cleared before the UI check, so a fragment that can no longer update its UI still
            // accepts later loads.
            tab.loading = false;
            if (tab.canUpdateUi()) {
                // With no zones to show, the grid is emptied and the network-error page is shown;
                // otherwise the existing grid stays.
                if (tab.zoneModel == null || tab.zoneModel.getZoneSize() <= 0) {
                    tab.gridAdapter.clear();
                    tab.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                }
                // Ends the pull-to-refresh animation in both cases.
                tab.refreshView.onRefreshComplete(false);
            }
        } finally {
            CpuAspect.aspectOf().onMethodExit(joinPoint);
        }
    }
}
