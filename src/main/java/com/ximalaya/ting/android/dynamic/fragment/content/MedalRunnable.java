/*
 * Opens the sign-medal page for the circle id held by the given DynamicContentFragment's
 * detailContent. The navigation is bracketed by CpuAspect beforeRun and afterRun around a
 * method-execution join point built once in the static block.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MedalRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final DynamicContentFragment fragment;

    static {
        initTracePoint();
    }

    MedalRunnable(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    private static void initTracePoint() {
        Factory factory = new Factory("DynamicContentFragment.java", MedalRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment$1", "", "", "", "void"), 227);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this);
        // afterRun sits in finally, so it pairs with beforeRun even when navigation throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(fragment.detailContent.getMedalCircleId()));
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
