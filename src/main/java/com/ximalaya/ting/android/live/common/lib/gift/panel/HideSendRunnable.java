/*
 * Calls SendGiftDialog.hideSend only when canUpdateUi is true, so it does nothing once the panel
 * is no longer visible. The work sits between CpuAspect before and after calls, using a join point
 * built once when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideSendRunnable implements Runnable {
        final SendGiftDialog dialog;

        HideSendRunnable(SendGiftDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            try {
                CpuAspect.aspectOf().beforeExecution(point);
                // Checked when the runnable executes, not when it was posted, because the panel
                // may have been dismissed in between.
                if (dialog.canUpdateUi()) {
                    dialog.hideSend();
                }
            } finally {
                CpuAspect.aspectOf().afterExecution(point);
            }
        }

        // AspectJ join point for the monitored run() execution
        private static void initJoinPoints() {
            Factory factory = new Factory("SendGiftDialog.java", HideSendRunnable.class);
            runJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                            "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$10",
                            "", "", "", "void"), 1781);
        }

        /**
         * Declared before the static block, so initJoinPoints' assignment overwrites this null
         * rather than the other way round.
         */
        private static JoinPoint.StaticPart runJoinPoint = null;

        static {
            initJoinPoints();
        }
    }
