/*
 * Runnable that refreshes a NewSettingFragment's login button text and reports the work to
 * CpuAspect as a method-execution join point.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedRefreshTask implements Runnable {
    /**
     * Built once in the static initializer and shared by every run, so each run only creates the
     * dynamic join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final NewSettingFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("NewSettingFragment.java", DelayedRefreshTask.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.setting.NewSettingFragment$5", "", "", "", "void"), 352);
    }

    DelayedRefreshTask(NewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            // afterRun sits in finally, so it pairs with beforeRun even if updateLoginButtonText
            // throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.updateLoginButtonText();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
