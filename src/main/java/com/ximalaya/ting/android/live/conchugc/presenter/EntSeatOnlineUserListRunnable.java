/*
 * Wraps the seat panel presenter's reqOnlineUserList call in a Runnable so it can be posted and
 * run later, with CPU monitor before and after hooks around each run. The static initializer
 * builds the join point description once per class load, and each run creates a fresh join point
 * from it.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Deferred task that asks UgcSeatPanelPresenter for the online user list.
 */
class EntSeatOnlineUserListRunnable implements Runnable {
    /**
     * The static initializer fills this before any instance exists, and run() relies on it being
     * set.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    final EntSeatPanelPresenter presenter;
    static {
        ajc$preClinit();
    }

    // Join point describing run() for the CPU monitor aspect
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("UgcSeatPanelPresenter.java", EntSeatOnlineUserListRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.UgcSeatPanelPresenter$7", "", "", "", "void"), 566);
    }

    EntSeatOnlineUserListRunnable(EntSeatPanelPresenter uGCSeatPanelPresenter) {
        this.presenter = uGCSeatPanelPresenter;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeExecution(joinPoint);
            this.presenter.reqOnlineUserList();
        } finally {
            CpuMonitorAspect.aspectOf().afterExecution(joinPoint);
        }
    }
}
