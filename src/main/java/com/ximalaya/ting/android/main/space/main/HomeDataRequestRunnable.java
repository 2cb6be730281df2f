/*
 * Asks the shared HomeData singleton to request fresh data, with the request wrapped so CpuAspect
 * sees the start and end of each run. A static join-point description is built once when the class
 * loads. Each run creates a join point from it, calls beforeRun, makes the request, and calls
 * afterRun in a finally block so the end is reported even if the request throws.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeDataRequestRunnable implements Runnable {

    final MineSpacePresenter presenter;
    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }
    /**
     * Describes run as a method-execution join point using the strings and number given here; runs
     * once from the static initializer.
     */
    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("MineSpacePresenter.java", HomeDataRequestRunnable.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.MineSpacePresenter$4", "", "", "", "void"), 205);
    }

    HomeDataRequestRunnable(MineSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        JoinPoint joinpoint = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect cpuAspect = CpuAspect.getInstance();
            cpuAspect.beforeRun(joinpoint);
            HomeData.getInstance().request();
        }finally {
            CpuAspect cpuAspect2 = CpuAspect.getInstance();
            cpuAspect2.afterRun(joinpoint);
        }
    }
}
