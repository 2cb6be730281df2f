/*
 * Deferred display of a tip. The anchor view, x and y offsets and gravity are captured at
 * construction, and run passes them with the tips view to CustomTipsView.showTipAtOffset. Each run
 * is wrapped in CpuMonitorAspect before and after calls.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsShowRunnable implements Runnable {
        private static JoinPoint.StaticPart runExecution = null;
        final CustomTipsView tipsView;
        final View anchorView;
        final int xOffset;
        final int yOffset;
        final int gravity;

        static {
            initJoinPoints();
        }

        TipsShowRunnable(CustomTipsView tipsView, View anchorView, int xOffset, int yOffset, int gravity) {
            this.tipsView = tipsView;
            this.anchorView = anchorView;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.gravity = gravity;
        }

        // Join point metadata used by the woven aspects
        private static void initJoinPoints() {
            Factory factory = new Factory("CustomTipsView.java", TipsShowRunnable.class);
            runExecution = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.CustomTipsView$4", "", "", "", "void"), 350);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runExecution, this, this);
            // afterRun is in a finally, so the monitor learns that the run ended even if showing
            // the tip throws; a new join point is made for each run.
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                CustomTipsView.showTipAtOffset(tipsView, anchorView, xOffset, yOffset, gravity);
            } finally {
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
