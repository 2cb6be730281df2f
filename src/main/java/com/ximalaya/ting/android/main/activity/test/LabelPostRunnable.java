/*
 * Runnable posted by OpsCheckRunnable to a TextView; it writes the regression-check label with the
 * ops name. Its run is bracketed by CpuAspect beforeRun and afterRun around a join point built
 * from a static part made at class load.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.widget.TextView;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LabelPostRunnable implements Runnable {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final OpsCheckRunnable outer;
    final TextView view;

    static {
        ajc$preClinit();
    }

    LabelPostRunnable(OpsCheckRunnable oc, TextView tv) {
        outer = oc;
        view = tv;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            // afterRun sits in finally, so it is reported even if setText throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            // OpsCheckRunnable posts this only when its opsName is non-null, so the label never
            // ends in "null" from this path.
            view.setText("可视化回归自动校验：" + outer.opsName);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestActivity.java", LabelPostRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.activity.test.TestActivity$5$1$1", "", "", "", "void"), 436);
    }
}
