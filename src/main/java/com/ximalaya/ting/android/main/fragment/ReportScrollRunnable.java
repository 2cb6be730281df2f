/*
 * Scrolls the report fragment's scroll view all the way in one direction, reaching it through the
 * owning ReportItemClickListener. Each run builds a JoinPoint from a static part made once at
 * class load and wraps the scroll in CpuAspect beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportScrollRunnable implements Runnable {
    private static JoinPoint.StaticPart clickPoint = null;
    final ReportItemClickListener owner;

    static {
        initJoinPoints();
    }

    ReportScrollRunnable(ReportItemClickListener reportItemClickListener) {
        this.owner = reportItemClickListener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ReportFragment.java", ReportScrollRunnable.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.fragment.ReportFragment$2$1", "", "", "", "void"), 410);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.owner.reportFragment.scrollView.fullScroll(130);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
