/*
 * Runnable that calls onNetworkAllowed on the base room fragment, but only while the fragment is
 * added. A run posted before the fragment detaches therefore does nothing once it has detached.
 * CpuMonitorAspect is told before and after each run, with the after call in finally.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UpdateRoomRunnable implements Runnable {

    private static JoinPoint.StaticPart runStaticPart = null;

    final BaseConchEntRoomFragment fragment;

    static {
        initStaticParts();
    }

    UpdateRoomRunnable(BaseConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BaseConchEntRoomFragment.java", UpdateRoomRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.BaseConchEntRoomFragment$3", "", "",
                        "", "void"), 949);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // isAdded is checked when the runnable runs, not when it was created.
            if (fragment.isAdded()) {
                fragment.onNetworkAllowed();
            }
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
