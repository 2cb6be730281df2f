/*
 * Runnable that hands an unread-count model to its tab fragment's onUnReadDataChanged, with the
 * call wrapped in the CPU monitor aspect's beforeRun and afterRun.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadCountModel;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UnReadChangedRunnable implements Runnable {
    final AppUnReadCountModel model;
    final LikeBoxTabFragment fragment;
    /**
     * Created once by the static initializer, so it exists before the first run.
     */
    private static JoinPoint.StaticPart executionPoint = null;

    static {
        initPointcuts();
    }

    UnReadChangedRunnable(LikeBoxTabFragment instance, AppUnReadCountModel instance2) {
        super();
        fragment = instance;
        model = instance2;
    }

    // Static join point describing the execution of run(), used by the CPU monitor aspect
    private static void initPointcuts() {
        Factory factory = new Factory("LikeBoxTabFragment.java", UnReadChangedRunnable.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.likebox.LikeBoxTabFragment$4", "", "", "", "void"), 264);
    }

    @Override
    public void run() {
        // A new JoinPoint is made on each run, pairing this runnable with the shared static part.
        JoinPoint joinPoint = Factory.makeJP(executionPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.onUnReadDataChanged(this.model);
        }
        finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
