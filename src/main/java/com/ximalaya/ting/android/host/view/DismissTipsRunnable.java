/*
 * Runnable that TipsDismissListener posts after a tip closes; it asks the owning CustomTipsView to
 * show its next tip. A fresh join point is built for each run, and CpuMonitorAspect gets before
 * and after calls around the work.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissTipsRunnable implements Runnable {
        private static JoinPoint.StaticPart runExecution = null;
        final TipsDismissListener outer;

        static {
            initJoinPoints();
        }

        DismissTipsRunnable(TipsDismissListener on) {
            this.outer = on;
        }

        // Join point metadata used by the woven aspects
        private static void initJoinPoints() {
            Factory factory = new Factory("CustomTipsView.java", DismissTipsRunnable.class);
            runExecution = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.CustomTipsView$2$1", "", "", "", "void"), 175);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runExecution, this, this);
            // The join point is built outside the try and afterRun sits in a finally, so the CPU
            // monitor's after call runs even when showNextTip throws.
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                outer.tipsView.showNextTip();
            } finally {
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
