/*
 * Refreshes SendGiftDialog's bottom bar status, then reloads the gift page if one exists. The body
 * runs between CpuAspect's beforeRun and afterRun. afterRun is in finally, so it runs even when
 * the refresh throws.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class UpdateBottomBarRunnable implements Runnable {

    final SendGiftDialog dialog;

    UpdateBottomBarRunnable(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SendGiftDialog.java", UpdateBottomBarRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$1", "", "", "", "void"), 355);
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
            dialog.updateBottomBarStatus();
            // Before a gift page exists, only the bottom bar is updated.
            if (dialog.mGiftPage != null) {
                dialog.mGiftPage.reload();
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
