/*
 * A Runnable that calls OtherSpacePresenter.followUser when run, bracketed by the CPU monitor's
 * beforeRun and afterRun hooks.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherSpaceRefreshRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;

    static {
        // The join point description is built once, when the class loads, and every instance
        // reuses it.
        initJoinPoints();
    }

    final OtherSpacePresenter presenter;

    OtherSpaceRefreshRunnable(OtherSpacePresenter presenter) {
        this.presenter = presenter;
    }

    // Static join point describing run() for the CPU monitor aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("OtherSpacePresenter.java", OtherSpaceRefreshRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.OtherSpacePresenter$3", "", "", "", "void"), 138);
    }

    @Override
    public void run() {
        // A new join point is made for each run and shared by beforeRun and afterRun; afterRun is
        // in finally, so it runs even if followUser throws.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            presenter.followUser();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
