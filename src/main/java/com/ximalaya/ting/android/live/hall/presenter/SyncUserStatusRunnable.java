package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Periodic mic-seat status sync. Each run sends one sync request and reposts the presenter's
 * stored runnable, so it repeats every 60 seconds until removed from the handler.
 */
class SyncUserStatusRunnable implements Runnable {

    final UgcSeatPanelPresenter presenter;

    SyncUserStatusRunnable(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Built once in the static initializer and shared by every instance. It is handed to CpuAspect
     * on each run.
     */
    private static JoinPoint.StaticPart syncStatusJoinPoint = null;
    private static void initSyncStatusJoinPoint() {
        Factory factory = new Factory("RadioSeatPanelPresenter.java", SyncUserStatusRunnable.class);
        syncStatusJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.hall.presenter.RadioSeatPanelPresenter$10", "", "", "", "void"), 732);
    }

    static {
        initSyncStatusJoinPoint();
    }


    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(syncStatusJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            //同步麦位状态
            if (presenter.messageManager != null) {
                presenter.isSyncingUserStatus = true;
                LiveHelper.Logger2.log("dev reqSyncUserStatusRunnable run");
                presenter.reqSyncUserStatus();
                // Reposts presenter.syncUserStatusRunnable, not this instance. A run without
                // messageManager does not repost, which ends the cycle.
                presenter.handler.postDelayed(presenter.syncUserStatusRunnable, 60000L);
            }
        } finally {
            // Kept in finally so beforeRun and afterRun stay paired even if the request throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
