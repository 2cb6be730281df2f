/*
 * Runnable that asks the presenter to request the online user list, wrapping each run in
 * CPU-monitor enter and exit calls. A static join point describing this run method is built once
 * when the class loads. It is then reused for every execution, so each run only creates a cheap
 * dynamic join point.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineUserListTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final PgcSeatPanelPresenter presenter;

    static {
        initStaticParts();
    }

    OnlineUserListTask(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    // 切面所需的 run 方法静态连接点
    private static void initStaticParts() {
        Factory factory = new Factory("PgcSeatPanelPresenter.java", OnlineUserListTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.PgcSeatPanelPresenter$7", "", "",
                        "", "void"), 601);
    }

    @Override
    public void run() {
        // The finally block makes onMethodExit always pair with onMethodEnter, even when
        // reqOnlineUserList throws.
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().onMethodEnter(joinPoint);
            presenter.reqOnlineUserList();
        } finally {
            CpuMonitorAspect.getInstance().onMethodExit(joinPoint);
        }
    }
}
