/*
 * Asks a pop view's listener to enter its idle state, provided the view is still idle and has a
 * listener when the run happens. The idle flag is checked inside run, so a view that left idle
 * before this runs does nothing. The run is bracketed by CpuAspect calls, using a join point whose
 * static part is built once per class load.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class IdleStateRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final HitPopView view;

    IdleStateRunnable(HitPopView v) {
        view = v;
    }

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HitPopView.java", IdleStateRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.consecutivehit.HitPopView$5", "", "", "", "void"), 605);
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            if (this.view.idle && this.view.listener != null) {
                this.view.listener.doIdleState();
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
