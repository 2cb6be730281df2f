/*
 * A Runnable that runs ManualExposureHelper.traverseExposure(key, group, true) between CpuAspect
 * beforeRun and afterRun, on a join point made from a static part built once.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ExposureTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final String key;
    final ViewGroup group;

    ExposureTask(String key, ViewGroup group) {
        this.key = key;
        this.group = group;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Passing true is the only difference from DelayedExposureTask; LockExposureTask also
            // passes true, but only while the lock screen shows.
            ManualExposureHelper.traverseExposure(key, group, true);
        } finally {
            // finally keeps afterRun paired with beforeRun if the traversal throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ManualExposureHelper.java", ExposureTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ManualExposureHelper$1", "", "", "", "void"), 87);
    }

    static {
        initJoinPoints();
    }
}
