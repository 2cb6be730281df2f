/*
 * A Runnable that runs traverseExposure(key, group, true) only if the lock screen is showing for
 * group's context, all between CpuAspect beforeRun and afterRun.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LockExposureTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final ViewGroup group;
    final String key;

    LockExposureTask(ViewGroup group, String key) {
        this.group = group;
        this.key = key;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Lock state is read when the task runs, not when it was posted; if the lock screen
            // has gone by then, nothing is traversed.
            if (com.ximalaya.ting.android.xmtrace.util.ViewUtils.isLockScreenShowing(group.getContext())) {
                ManualExposureHelper.traverseExposure(key, group, true);
            }
        } finally {
            // finally pairs afterRun with beforeRun on every path, including the one that skips
            // the traversal.
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ManualExposureHelper.java", LockExposureTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.ManualExposureHelper$4", "", "", "", "void"), 166);
    }

    static {
        initJoinPoints();
    }
}
