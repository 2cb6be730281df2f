/*
 * Wraps the room request presenter's retryStream call in a Runnable for deferred execution,
 * logging a line before each retry and placing CPU monitor hooks around the work. The static
 * initializer builds the join point static part once, and run() creates a new join point from it
 * on each call. The initializer therefore has to finish before any run.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RetryStreamRunnable implements Runnable {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * This field has the interface type, so the retry works with any IEntRoomRequestPresenter
     * implementation, not only the hall room presenter.
     */
    final IEntRoomRequestPresenter presenter;
    static {
        ajc$preClinit();
    }

    // Join point describing run() for the CPU monitor aspect
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("EntHallRoomPresenter.java", RetryStreamRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.EntHallRoomPresenter$9", "", "", "", "void"), 438);
    }

    public RetryStreamRunnable(IEntRoomRequestPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            // The finally block keeps beforeExecution and afterExecution paired even when
            // retryStream throws.
            CpuMonitorAspect.aspectOf().beforeExecution(joinPoint);
            LiveHelper.Logger2.log("EntHallRoomPresenter", "StreamPlay RetryStreamRunnable");
            this.presenter.retryStream();
        } finally {
            CpuMonitorAspect.aspectOf().afterExecution(joinPoint);
        }
    }
}
