/*
 * Clears SendGiftDialog's mNumPopWindowShowing flag, which ends the window in which
 * FakeGiftDialogListener consumes back presses after dismissing the gift-number popup.
 * FakeGiftDialogListener posts it to the main thread 500 ms after the dismissal. Its body runs
 * between CpuAspect's beforeRun and afterRun.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PopWindowResetRunnable implements Runnable {

    /**
     * Used only to reach its dialog field; no listener method is called.
     */
    final FakeGiftDialogListener popHolder;

    PopWindowResetRunnable(FakeGiftDialogListener popHolder) {
        this.popHolder = popHolder;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SendGiftDialog.java", PopWindowResetRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$3$1", "", "", "", "void"), 577);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            popHolder.dialog.mNumPopWindowShowing = false;
        } finally {
            // afterRun sits in finally so the monitor's bracket closes even if the body throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
