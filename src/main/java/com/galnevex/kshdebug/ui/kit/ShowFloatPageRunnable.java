/*
 * Delayed task posted by KitAdapter.showKitPanel that shows ErrorTipsFloatPage by class, wrapped
 * in CpuAspect before-and-after calls.
 */
package com.galnevex.kshdebug.ui.kit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.galnevex.kshdebug.action.errortips.ErrorTipsFloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ShowFloatPageRunnable implements Runnable {
    final KitAdapter adapter;

    ShowFloatPageRunnable(KitAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Static description of run's execution, built once by the static block and used to make each
     * run's join point.
     */
    private static JoinPoint.StaticPart showPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory pointFactory = new Factory("KitAdapter.java", ShowFloatPageRunnable.class);
        showPoint = pointFactory.makeSJP("method-execution", pointFactory.makeMethodSig("1", "run", "com.galnevex.kshdebug.ui.kit.KitAdapter$2", "", "", "", "void"), 155);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(showPoint, this, this);
        // afterRun sits in finally, so it pairs with beforeRun even when showing the page throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            PageManager.getInstance().showPage(ErrorTipsFloatPage.class);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
