/*
 * Sets the dialog's mDiamondValueTv text from the XiBeanAndXiDiamond it was built with. The write
 * sits between CpuAspect beforeExecution and afterExecution calls, which share one join point that
 * the static block builds when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DiamondTextUpdater implements Runnable {
        final SendGiftDialog dialog;
        final XiBeanAndXiDiamond diamond;

        DiamondTextUpdater(SendGiftDialog dialog, XiBeanAndXiDiamond diamond) {
            this.dialog = dialog;
            this.diamond = diamond;
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            try {
                CpuAspect.aspectOf().beforeExecution(point);
                // setText changes a view, so this runnable belongs on the main thread.
                dialog.mDiamondValueTv.setText(diamond.getXiDiamondString());
            } finally {
                // Because this is in finally, every beforeExecution is matched by an
                // afterExecution, even if setText throws.
                CpuAspect.aspectOf().afterExecution(point);
            }
        }

        // AspectJ join point for the monitored run() execution
        private static void initJoinPoints() {
            Factory factory = new Factory("SendGiftDialog.java", DiamondTextUpdater.class);
            runJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                            "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$12",
                            "", "", "", "void"), 1943);
        }

        /**
         * The null initializer runs first because it appears before the static block in the class
         * text. initJoinPoints then sets the real value. If the static block were moved above this
         * line, the field would be reset to null.
         */
        private static JoinPoint.StaticPart runJoinPoint = null;

        static {
            initJoinPoints();
        }
    }
