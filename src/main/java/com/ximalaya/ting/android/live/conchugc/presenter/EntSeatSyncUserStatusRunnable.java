/*
 * Runs one step of the periodic user-status sync, with CPU tracing around it. Each run reports
 * entry and exit to CpuAspect around the body. The body does nothing more when the presenter has
 * no message manager. Otherwise it marks the presenter as syncing, sends one status sync request
 * and posts the presenter's syncStatusTask again one minute later. The join-point descriptor is
 * built once in the static block and shared by every instance.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntSeatSyncUserStatusRunnable implements Runnable {
    final EntSeatPanelPresenter presenter;
    private static JoinPoint.StaticPart joinPointPart = null;

    static {
        initJoinPoints();
    }

    EntSeatSyncUserStatusRunnable(EntSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    private static void initJoinPoints() {
        Factory joinFactory = new Factory("UgcSeatPanelPresenter.java", EntSeatSyncUserStatusRunnable.class);
        // The descriptor names run as the traced method; makeJP pairs it with this instance on
        // each call.
        joinPointPart = joinFactory.makeSJP("method-execution", joinFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.UgcSeatPanelPresenter$11", "", "", "", "void"), 934);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Returning here posts nothing, so no further sync is scheduled from this run; the
            // finally block still reports exit to CpuAspect.
            if (presenter.messageManager == null) {
                return;
            }
            presenter.isSyncingUserStatus = true;
            LiveHelper.Logger2.log("zsx reqSyncUserStatusRunnable run");
            presenter.reqSyncUserStatusSingle();
            // 60000 ms is one minute, so the next sync is queued on the presenter's handler only
            // after this request has been sent.
            presenter.handler.postDelayed(presenter.syncStatusTask, 60000L);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
