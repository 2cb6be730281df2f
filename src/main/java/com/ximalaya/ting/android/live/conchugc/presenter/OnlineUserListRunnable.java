/*
 * A Runnable that asks the presenter to request the online user list. Each run is wrapped in
 * CpuAspect beforeRun/afterRun calls. Both calls use a join point built once per class load.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineUserListRunnable implements Runnable {

    final UgcSeatPanelPresenter presenter;

    OnlineUserListRunnable(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shared by every instance; filled by the static initializer before any run can execute.
     */
    private static JoinPoint.StaticPart onlineUserJoinPoint= null;
    private static void initOnlineUserJoinPoint() {

        Factory factory = new Factory("RadioSeatPanelPresenter.java", OnlineUserListRunnable.class);
        // The signature strings and the trailing number are passed to makeSJP exactly as written.
        onlineUserJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.RadioSeatPanelPresenter$4", "", "", "", "void"), 332);
    }

    static {
        initOnlineUserJoinPoint();
    }

    @Override
    public void run() {
        // A fresh join point per run, with this as both target and this-object, wrapping the
        // shared static part.
        JoinPoint joinPoint = Factory.makeJP(onlineUserJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            presenter.reqOnlineUserList();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
