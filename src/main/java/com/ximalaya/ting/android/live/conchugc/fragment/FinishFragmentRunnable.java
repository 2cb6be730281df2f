/*
 * Closes the room fragment when run, inside CPU-monitor hooks. The static join point for this run
 * method is built once at class load. Each run makes a join point from it, reports the start to
 * CpuAspect, finishes the fragment only while its UI can still be updated, and then reports the
 * end.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishFragmentRunnable implements Runnable {
    private static void initJoinPoints() {
        Factory factory = new Factory("ConchEntRoomFragment.java", FinishFragmentRunnable.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$24", "", "", "", "void"), 3340);
    }

    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }

    final ConchEntRoomFragment fragment;

    FinishFragmentRunnable(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(jp);
            if (fragment.canUpdateUi()) {
                fragment.finishFragment();
            }
        } finally {
            // This is in finally so the end hook always pairs with beforeRun, even if
            // finishFragment throws.
            CpuAspect.getInstance().afterRun(jp);
        }
    }
}
