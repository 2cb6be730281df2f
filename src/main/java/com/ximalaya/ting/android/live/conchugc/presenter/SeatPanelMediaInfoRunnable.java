/*
 * Task that passes one media side-info object to the presenter's handleSpeakingInfo. The call is
 * wrapped in CpuAspect beforeRun and afterRun for a static join point. The info is captured at
 * construction, so each task handles the object it was created with.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeatPanelMediaInfoRunnable implements Runnable {
    // Join point reported to the CPU monitor around run()
    private static JoinPoint.StaticPart staticPart;
    final EntSeatPanelPresenter presenter;
    final EntMediaSideInfo mediaInfo;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UgcSeatPanelPresenter.java", SeatPanelMediaInfoRunnable.class);
        // Built once when the class loads, this describes a public, parameterless void run of the
        // named type.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.UgcSeatPanelPresenter$14", "", "", "", "void"), 1003);
    }

    SeatPanelMediaInfoRunnable(EntSeatPanelPresenter entSeatPanelPresenter, EntMediaSideInfo entMediaSideInfo) {
        this.presenter = entSeatPanelPresenter;
        this.mediaInfo = entMediaSideInfo;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            this.presenter.handleSpeakingInfo(this.mediaInfo);
        } finally {
            // Being in finally, afterRun follows beforeRun even if the handling throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
