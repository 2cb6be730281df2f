/*
 * A Runnable that runs ManualExposureHelper.traverseExposure(key, group, false) between CpuAspect
 * beforeRun and afterRun calls. It differs from ExposureTask only in passing false as the last
 * argument. It keeps group referenced until it runs.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DelayedExposureTask implements Runnable {
    /**
     * Built once by the static initializer below, so every run uses the same static part.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final String key;
    final ViewGroup group;

    DelayedExposureTask(String key, ViewGroup group) {
        this.key = key;
        this.group = group;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            ManualExposureHelper.traverseExposure(key, group, false);
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ManualExposureHelper.java", DelayedExposureTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ManualExposureHelper$3", "", "", "", "void"), 150);
    }

    static {
        initJoinPoints();
    }
}
