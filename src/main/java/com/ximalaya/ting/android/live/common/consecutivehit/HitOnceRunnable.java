/*
 * Counts one more hit on a pop view's current task and restarts the countdown from that task's
 * startConsecutiveIndex. It does this only when the view is neither in transition nor idle and has
 * a task. The body is wrapped by a join point whose static part is built once in the static block
 * and passed to CpuAspect before and after the run.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class HitOnceRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final HitPopView view;

    HitOnceRunnable(HitPopView v) {
        view = v;
    }

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HitPopView.java", HitOnceRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.consecutivehit.HitPopView$2", "", "", "", "void"), 227);
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            if (!this.view.isInTransition() && !this.view.isIdle() && this.view.getCurrentTask() != null) {
                this.view.getCurrentTask().hitOnce();
                this.view.restartCountdown(this.view.getCurrentTask().startConsecutiveIndex);
            }
        } finally {
            // This call is in finally, so afterRun follows beforeRun even when the hit logic
            // throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
