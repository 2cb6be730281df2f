/*
 * Delivers a parsed preview firework to the outer callback's OnPreviewFirework. The run is
 * bracketed by CpuAspect's beforeRun and afterRun, so the CPU monitor sees each execution.
 */
package com.ximalaya.ting.android.firework;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.firework.model.Firework;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreviewFireworkRunnable implements Runnable {
    // join point of run(), handed to the CPU monitor aspect
    private static JoinPoint.StaticPart runStaticPart = null;

    final PreviewFireworkCallback outer;
    final Firework.PreviewFirework preview;

    static {
        initJoinPoints();
    }

    PreviewFireworkRunnable(PreviewFireworkCallback outer, Firework.PreviewFirework preview) {
        this.outer = outer;
        this.preview = preview;
    }

    @Override
    public void run() {
        // The runnable itself is both the this and target of the join point.
        JoinPoint makeJP = Factory.makeJP(runStaticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            // A null listener is skipped, but CpuAspect still gets its afterRun through finally.
            if (outer.callback != null) {
                outer.callback.onPreviewFirework(preview.firework);
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }

    /**
     * Runs once in the static initializer, so runStaticPart is set before any run() call.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("FireworkApi.java", PreviewFireworkRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.firework.FireworkApi$9$1", "", "", "", "void"), 1676);
    }
}
