/*
 * Delayed task that AppHomeFragment.loadSlides posts. When run, it asks CoinTaskManager for the
 * login state and passes a ShowLoginAwardRunnable to continue the flow. Its body is wrapped in
 * CpuAspect beforeRun/afterRun calls around an AspectJ join point.
 */
package com.ximalaya.ting.android.sea.fragment.home;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskManager;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class LoginStateRequestRunnable implements Runnable {
    final AppHomeFragment fragment;
    /**
     * Built once in the static initializer, so each run only has to create the dynamic JoinPoint.
     */
    private static JoinPoint.StaticPart executionPoint;

    LoginStateRequestRunnable(AppHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Static join point describing the execution of run()
    private static void initJoinPoint() {
        Factory factory = new Factory("AppHomeFragment.java", LoginStateRequestRunnable.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.home.AppHomeFragment$1", "", "", "", "void"), 61);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(executionPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            CoinTaskManager.getInstance().requestLoginState(new ShowLoginAwardRunnable(this));
        } finally {
            // Runs in finally, so afterRun is paired with beforeRun even if the request call
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

    static {
        initJoinPoint();
    }
}
