/*
 * UI-thread task posted by CheckFinishListener after a reset. It writes a timeout message with the
 * session id into the current-result page's status text. It shows the report button only while the
 * manager still holds data and hides the end button. The CPU monitor aspect's beforeRun and
 * afterRun wrap the work.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TimeoutFinishRunnable implements Runnable {
    /**
     * The result page is reached as owner.owner, the page held by the finish listener.
     */
    final CheckFinishListener owner;

    TimeoutFinishRunnable(CheckFinishListener owner) {
        this.owner = owner;
    }

    private static org.aspectj.lang.JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory jpf = new Factory("KshCheckTraceCurrResult.java", TimeoutFinishRunnable.class);
        tracePoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "run",
                "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceCurrResult$1$1",
                "", "", "", "void"),
                67);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = null;
        joinPoint = Factory.makeJP(tracePoint, (Object) this, (Object) this);
        // afterRun sits in finally, so it pairs with beforeRun even if a view update throws.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            owner.owner.statusText.setText("本次校验超时自动结束(" + owner.owner.sessionId + ")");

            if (TraceCheckDataManager.getInstance().hasData()) {
                // Each button is null-checked before its visibility is set.
                if (owner.owner.reportButton != null) {
                    owner.owner.reportButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (owner.owner.reportButton != null) {
                    owner.owner.reportButton.setVisibility(View.GONE);
                }
            }
            if (owner.owner.endButton != null) {
                owner.owner.endButton.setVisibility(View.GONE);
            }
        } finally {

            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
