/*
 * Task that starts an activity for a stored context and intent through
 * ToolUtil.checkIntentAndStartActivity. Each run is wrapped in CpuAspect beforeRun and afterRun
 * with a join point built from a static part created when the class loads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StartActivityRunnable implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;

    final Context context;
    final Intent intent;

    static {
        initStaticParts();
    }

    StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdManager.java", StartActivityRunnable.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.ad.AdManager$6", "", "", "", "void"), 550);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // All checking of the intent before launch happens inside ToolUtil; this task only
            // supplies context and intent.
            ToolUtil.checkIntentAndStartActivity(this.context, this.intent);
        } finally {
            // In finally, so the CPU monitor sees afterRun even when starting the activity throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
