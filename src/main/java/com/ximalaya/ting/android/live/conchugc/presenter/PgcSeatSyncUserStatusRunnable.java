/*
 * Periodic task that asks PgcSeatPanelPresenter to sync the current user's status. It then
 * schedules the presenter's syncStatusRunnable again 60 seconds later, so the sync repeats as long
 * as the presenter's message manager exists. Each run is wrapped in CpuAspect before/after hooks,
 * using a static AspectJ join point built once when the class loads.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcSeatSyncUserStatusRunnable implements Runnable
{
    final PgcSeatPanelPresenter presenter;
    PgcSeatSyncUserStatusRunnable(PgcSeatPanelPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try
        {
            CpuAspect.aspectOf().beforeRun(point);
            // A null message manager ends the cycle: nothing is requested and nothing is
            // rescheduled.
            if( null != presenter.messageManager )
            {
                // Marks the sync as in progress before the request goes out.
                presenter.isSyncingUserStatus = true;
                LiveHelper.Logger2.log("zsx reqSyncUserStatusRunnable run");
                presenter.reqSyncUserStatus();
                // 60000 ms is 60 s between runs.
                presenter.handler.postDelayed(presenter.syncStatusRunnable, 60000);
            }
        }
        finally
        {
            // afterRun runs even if the request throws, which keeps the before and after hook
            // calls paired.
            CpuAspect.aspectOf().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static
    {
        createJoinPoint();
    }

    /**
     * Builds the static join point describing run(), which each run passes to CpuAspect.
     */
    private static void createJoinPoint()
    {
        Factory joinPointFactory = new Factory("PgcSeatPanelPresenter.java", PgcSeatSyncUserStatusRunnable.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.PgcSeatPanelPresenter$11", "", "", "", "void"), 971);
    }
}
