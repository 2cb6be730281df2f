/*
 * Timer task for one tip. When it runs, it dismisses the CustomTipsView only if the tip at the
 * head of its queue is still the tip this runnable was made for, and only while the host activity
 * is alive. Each run is wrapped in CpuMonitorAspect calls. If dismiss fails, the exception is
 * printed and reported to RemoteLogAspect instead of being thrown on.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsAutoDismissRunnable implements Runnable {
        private static JoinPoint.StaticPart printStackTraceCall = null;
        private static JoinPoint.StaticPart runExecution = null;
        final CustomTipsView tipsView;
        final CustomTipsView.TipInfo tipInfo;

        static {
            initJoinPoints();
        }

        TipsAutoDismissRunnable(CustomTipsView tipsView, CustomTipsView.TipInfo tipInfo) {
            this.tipsView = tipsView;
            this.tipInfo = tipInfo;
        }

        // Join point metadata used by the woven aspects
        private static void initJoinPoints() {
            Factory factory = new Factory("CustomTipsView.java", TipsAutoDismissRunnable.class);
            printStackTraceCall = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 275);
            runExecution = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.CustomTipsView$3", "", "", "", "void"), 266);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runExecution, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeRun(point);
                // A missing or empty queue leaves nothing to dismiss; returning here inside the
                // try still reaches afterRun.
                if(tipsView.tipQueue == null || tipsView.tipQueue.isEmpty()) {
                    return;
                }
                CustomTipsView.TipInfo tmpInfo = (CustomTipsView.TipInfo) tipsView.tipQueue.get(0);
                // Keys are compared with equals, and a null key on either side never matches. If
                // this runnable was made for tip A but the head now has key B, nothing happens, so
                // an earlier timer cannot close a newer tip.
                if(tmpInfo != null && tmpInfo.key != null && tipInfo.key != null && tmpInfo.key.equals(tipInfo.key)) {
                    // A null or finishing activity skips the dismiss completely.
                    if (tipsView.mActivity != null && !tipsView.mActivity.isFinishing()) {
                        try {
                            tipsView.dismiss();
                        } catch (Exception e) {
                            JoinPoint exceptionPoint = Factory.makeJP(printStackTraceCall, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                RemoteLogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
                            }
                        }
                    }
                }
            } finally {
                CpuMonitorAspect.aspectOf().afterRun(point);
            }
        }
    }
