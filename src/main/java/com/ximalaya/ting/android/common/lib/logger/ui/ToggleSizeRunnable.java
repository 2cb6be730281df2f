/*
 * Runs the page's first toggleSize, posted from initViews, between CpuAspect's beforeRun and
 * afterRun calls. Both calls share a join point built from a static part prepared at class load.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ToggleSizeRunnable implements Runnable {
    final CommonLiveLogPage page;

    ToggleSizeRunnable(CommonLiveLogPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.page.toggleSize();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static JoinPoint.StaticPart joinPointPart = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonLiveLogPage.java", ToggleSizeRunnable.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$5", "", "", "", "void"), 119);
    }

    static {
        // Sets joinPointPart at class load, after the field's null initializer, so run never sees
        // it unset.
        initJoinPoints();
    }
}
