/*
 * Makes a pop view exit toward its gravity side, with true as the second argument, unless the
 * view's state is 4, 5, 6 or 7. The state and gravity are read from the view when the run happens,
 * not when the work is posted. The run is bracketed by CpuAspect calls, using a join point built
 * once per class load.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

import org.aspectj.lang.JoinPoint;

class ShowStateRunnable implements Runnable {
    private static JoinPoint.StaticPart tracePoint = null;
    final HitPopView view;

    ShowStateRunnable(HitPopView v) {
        view = v;
    }

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HitPopView.java", ShowStateRunnable.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.consecutivehit.HitPopView$4", "", "", "", "void"), 285);
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            // A view whose state is 4, 5, 6 or 7 when this runs is left as it is.
            if (this.view.state != 4 && this.view.state != 6 && this.view.state != 5 && this.view.state != 7) {
                GiftShowTask task = this.view.getCurrentTask();
                if (task != null && !task.endMessageHanded && task.isConsecutive() && this.view.listener != null) {
                    this.view.exit(this.view.gravity, true);
                } else {
                    this.view.exit(this.view.gravity, true);
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
