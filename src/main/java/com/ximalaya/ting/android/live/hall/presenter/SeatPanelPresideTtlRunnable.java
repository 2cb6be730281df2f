package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keep-alive for the preside seat. Each run sends one reqPresideTtl and reposts
 * presenter.presideTtlTask 60000 ms (60 s) later.
 */
class SeatPanelPresideTtlRunnable implements Runnable {
    // Join point reported to the CPU monitor around run()
    private static JoinPoint.StaticPart staticPart = null;
    final EntSeatPanelPresenter presenter;

    private static void initStaticPart() {
        Factory factory = new Factory("UgcSeatPanelPresenter.java", SeatPanelPresideTtlRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.hall.presenter.UgcSeatPanelPresenter$13", "", "", "", "void"), 972);
    }

    SeatPanelPresideTtlRunnable(EntSeatPanelPresenter entSeatPanelPresenter) {
        this.presenter = entSeatPanelPresenter;
    }

    static {
        initStaticPart();
    }

    @Override
    public void run() {
        // afterRun sits in finally so it always pairs with beforeRun, even if the body throws.
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            LiveHelper.Logger2.log("dev reqPresideTtl sendPresideTtlRunnable run, isSendingPresideTtl? " + this.presenter.isSendingPresideTtl);
            // Clearing isSendingPresideTtl or nulling messageManager ends the chain, because
            // nothing is reposted.
            if (this.presenter.messageManager != null && this.presenter.isSendingPresideTtl) {
                this.presenter.reqPresideTtl();
                this.presenter.handler.postDelayed(this.presenter.presideTtlTask, 60000);
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
