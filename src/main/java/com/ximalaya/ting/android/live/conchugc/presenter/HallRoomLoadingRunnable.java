/*
 * Task that shows the hall's loading view only if the data source still has no data when it runs.
 * Each run is wrapped in CpuAspect beforeRun and afterRun calls for one static join point. The
 * presenter and data source are captured at construction.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.model.AbsDataSource;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HallRoomLoadingRunnable implements Runnable {
    // Join point reported to the CPU monitor around run()
    private static JoinPoint.StaticPart staticPart;
    final AbsDataSource dataSource;
    final EntHallRoomPresenter presenter;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntHallRoomPresenter.java", HallRoomLoadingRunnable.class);
        // Built once when the class loads, this describes a public, parameterless void run of the
        // named type.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.presenter.EntHallRoomPresenter$2", "", "", "", "void"), 181);
    }

    HallRoomLoadingRunnable(EntHallRoomPresenter entHallRoomPresenter, AbsDataSource absDataSource) {
        this.presenter = entHallRoomPresenter;
        this.dataSource = absDataSource;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Checked at run time, so data set before the task runs stops the loading view from
            // showing.
            if (this.dataSource.getData() == null) {
                ((IEntHallRoom.IView) this.presenter.view).showLoading();
            }
        } finally {
            // Being in finally, afterRun always pairs with beforeRun, even if the view call
            // throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
