/*
 * Sends the host heartbeat once a minute. Each run checks that a message manager exists and that
 * the presenter's isSendingPresideTtl flag is on. If so, it sends one heartbeat and reposts the
 * presenter's presideTtlRunnable 60 seconds later. Runs are bracketed by CpuAspect calls on a join
 * point built once per class.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UgcSeatPresideTtlRunnable implements Runnable {

    final UgcSeatPanelPresenter presenter;

    UgcSeatPresideTtlRunnable(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    private static JoinPoint.StaticPart ttlJoinPoint = null;
    private static void initTtlJoinPoint() {
        Factory factory = new Factory("RadioSeatPanelPresenter.java", UgcSeatPresideTtlRunnable.class);
        // The signature strings and the trailing number are passed to makeSJP exactly as written.
        ttlJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.RadioSeatPanelPresenter$12", "", "", "", "void"), 770);
    }

    static {
        initTtlJoinPoint();
    }
    @Override
    public void run() {

        JoinPoint joinPoint = Factory.makeJP(ttlJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            LiveHelper.Logger2.log("dev reqPresideTtl sendPresideTtlRunnable run, isSendingPresideTtl? " + presenter.isSendingPresideTtl);
            // Once the flag is off or the manager is null, the run neither sends nor reposts,
            // which ends the loop.
            if (presenter.messageManager != null && presenter.isSendingPresideTtl) {
                presenter.reqPresideTtl();
                // 60000 ms gives one heartbeat per minute; each reply is handled by
                // PresideTtlCallback.
                presenter.handler.postDelayed(presenter.presideTtlRunnable, 60000L);
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
