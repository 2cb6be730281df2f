/*
 * Shows the TitleBarHelper's back button while reporting the run to CpuAspect. It builds a join
 * point from a static part created once, calls beforeRun, and shows the button. afterRun is called
 * in a finally block.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleBarHelperRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final TitleBarHelper helper;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory(
                "TitleBarHelper.java",
                TitleBarHelperRunnable.class);
        // The static part names run on TitleBarHelper$1, with no parameters and a void return.
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.host.fragment.TitleBarHelper$1", "", "", "", "void"), 38);
    }

    TitleBarHelperRunnable(TitleBarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            helper.showBackButton();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
