/*
 * Tags crash reports with the fragment's tabIdInBugly through Bugly's CrashReport.setUserSceneTag.
 * The call runs between CPU-monitor start and end hooks, keyed by a join point made from a shared
 * static part.
 */
package com.ximalaya.ting.android.host.fragment;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SceneTagRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final BaseFragment2 fragment;

    static {
        initJoinPoint();
    }

    SceneTagRunnable(BaseFragment2 outer) {
        this.fragment = outer;
    }

    private static void initJoinPoint() {
        Factory factory;
        staticPart = (factory = new Factory("BaseFragment2.java", SceneTagRunnable.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.BaseFragment2$1", "", "", "", "void"), 184);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().onMethodStart(point);
            CrashReport.setUserSceneTag(fragment.mContext, fragment.tabIdInBugly);
        } finally {
            // In finally, so the end hook still fires if tagging throws.
            CpuAspect.aspectOf().onMethodEnd(point);
        }
    }
}
