/*
 * Starts a CounterTextView's animator when run, with CpuAspect's beforeRun and afterRun calls
 * around the start. The static join point part is built once at class load and is combined with
 * this instance on every run.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CounterStartRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$staticTrace = null;
    final CounterTextView view;

    static {
        ajc$preClinit();
    }

    CounterStartRunnable(CounterTextView view) {
        this.view = view;
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("CounterTextView.java", CounterStartRunnable.class);
        ajc$staticTrace = fact.makeSJP("method-execution", fact.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.widget.CounterTextView$3", "", "", "", "void"), 187);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$staticTrace, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.view.animator.start();
        } finally {
            // This runs in finally, so afterRun is paired with beforeRun even when starting the
            // animator throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
