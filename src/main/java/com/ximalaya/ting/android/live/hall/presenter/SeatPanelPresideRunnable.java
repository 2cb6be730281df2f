package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wraps a single reqPreside call in the CPU monitor hooks. It never reschedules itself, so any
 * repeat has to come from the caller.
 */
class SeatPanelPresideRunnable implements Runnable {
    // Join point reported to the CPU monitor around run()
    private static JoinPoint.StaticPart staticPart = null;
    final EntSeatPanelPresenter presenter;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UgcSeatPanelPresenter.java", SeatPanelPresideRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.hall.presenter.UgcSeatPanelPresenter$1", "", "", "", "void"), 103);
    }

    SeatPanelPresideRunnable(EntSeatPanelPresenter entSeatPanelPresenter) {
        this.presenter = entSeatPanelPresenter;
    }

    @Override
    public void run() {
        // afterRun in finally keeps the monitor calls paired if reqPreside throws.
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            this.presenter.reqPreside();
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
