/*
 * A Runnable that registers the given RN infos with RNConfigManager, placed between CpuAspect
 * beforeRun and afterRun.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RNInfoUploadTask implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final XMTraceApi api;
    final RNInfo[] infos;

    RNInfoUploadTask(XMTraceApi api, RNInfo[] infos) {
        this.api = api;
        this.infos = infos;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Checked when the task runs: infos posted before XMTraceApi is initialized are
            // dropped here rather than queued for later.
            if (api.isInitialized()) {
                RNConfigManager.getInstance().registerRnInfos(infos);
            }
        } finally {
            // afterRun runs whether or not registration happened or threw.
            CpuAspect.getInstance().afterRun(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XMTraceApi.java", RNInfoUploadTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.xmtrace.XMTraceApi$9", "", "", "", "void"), 2352);
    }

    static {
        initJoinPoints();
    }
}
