package com.galnevex.kshdebug.ui.kit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.galnevex.kshdebug.action.errortips.ErrorTipsFloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Posted by KitAdapter.showKitPanel three seconds after the error-tips request, to show
 * ErrorTipsFloatPage again by class.
 */
class ShowFloatPageRunnable implements Runnable {
    final KitAdapter adapter;

    ShowFloatPageRunnable(KitAdapter adapter) {
        this.adapter = adapter;
    }

    private static JoinPoint.StaticPart showPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        e_2 pointFactory = new e_2("KitAdapter.java", ShowFloatPageRunnable.class);
        showPoint = pointFactory.b("method-execution", pointFactory.b("1", "run", "com.galnevex.kshdebug.ui.kit.KitAdapter$2", "", "", "", "void"), 155);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = e_2.a(showPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            PageManager.getInstance().showPage(ErrorTipsFloatPage.class);
        } finally {
            // Kept in finally so the CPU monitor's before and after calls stay paired if showPage
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
